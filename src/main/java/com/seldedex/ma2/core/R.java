package com.seldedex.ma2.core;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int ma2_query_url_schemes = 2130903041;

        private array() {
        }
    }

    public static final class integer {
        public static final int ma2_shop_account_app_id = 2131361827;

        private integer() {
        }
    }

    public static final class string {
        public static final int ma2_api_key = 2131820938;
        public static final int ma2_app_package_name = 2131820939;
        public static final int ma_feature_unavailable_error_message = 2131820945;
        public static final int ma_feature_unavailable_error_title = 2131820946;
        public static final int ma_feature_uninitialized_error_message = 2131820947;
        public static final int ma_feature_uninitialized_error_title = 2131820948;

        private string() {
        }
    }
}
