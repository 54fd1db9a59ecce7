package com.seldedex.ma2.identify;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int barcode_container = 2131296379;
        public static final int barcode_time_text = 2131296382;
        public static final int barcode_title_text = 2131296383;
        public static final int barcode_use_description_text = 2131296384;
        public static final int nautilus_user_info_code_image = 2131297012;
        public static final int nautilus_user_info_code_label = 2131297013;

        private id() {
        }
    }

    public static final class layout {
        public static final int nautilus_user_info_view = 2131493319;

        private layout() {
        }
    }
}
