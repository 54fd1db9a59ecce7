package com.seldedex.ma2.view;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int ma2_text_button_background_primary_color = 2131100134;
        public static final int ma2_text_button_background_secondary_color = 2131100135;
        public static final int ma2_text_button_ripple_color = 2131100136;
        public static final int ma2_text_button_text_primary_color = 2131100137;
        public static final int ma2_text_button_text_secondary_color = 2131100138;
        public static final int nautilus_btn_text_btn_bg_color_selector = 2131100294;
        public static final int nautilus_btn_text_btn_ripple_color = 2131100295;
        public static final int nautilus_text_btn_text_color_selector = 2131100296;

        private color() {
        }
    }

    public static final class dimen {
        public static final int ma2_low_ripple_default_alpha = 2131165584;
        public static final int ma2_low_ripple_focused_alpha = 2131165585;
        public static final int ma2_low_ripple_hovered_alpha = 2131165586;
        public static final int ma2_low_ripple_pressed_alpha = 2131165587;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int baseline_expand_more_black = 2131230814;

        private drawable() {
        }
    }

    public static final class id {
        public static final int date_picker_layout = 2131296658;
        public static final int date_text = 2131296659;
        public static final int empty_image_view = 2131296738;
        public static final int empty_text_view = 2131296740;
        public static final int empty_view = 2131296742;
        public static final int error_button = 2131296748;
        public static final int error_image_view = 2131296749;
        public static final int error_text_view = 2131296750;
        public static final int error_view = 2131296752;
        public static final int fniab_browser = 2131296803;
        public static final int fniab_header = 2131296804;
        public static final int fniab_progress = 2131296805;
        public static final int fniab_refresher = 2131296806;
        public static final int icon_image = 2131296853;
        public static final int layout_root_empty = 2131296901;
        public static final int layout_root_error = 2131296902;
        public static final int page_indicator = 2131297084;
        public static final int page_indicator_dot = 2131297085;
        public static final int picker_month = 2131297096;
        public static final int picker_year = 2131297097;
        public static final int progress_circular = 2131297133;
        public static final int recycler = 2131297158;
        public static final int text_month_header_title = 2131297411;
        public static final int text_year_header_title = 2131297425;
        public static final int title_text = 2131297440;
        public static final int view_button_empty_reload = 2131297484;
        public static final int view_button_error_reload = 2131297485;
        public static final int view_empty = 2131297487;
        public static final int view_error = 2131297488;
        public static final int view_loading = 2131297490;
        public static final int view_progress_loading = 2131297492;
        public static final int view_text_empty_message = 2131297493;
        public static final int view_text_empty_title = 2131297494;
        public static final int view_text_error_message = 2131297495;
        public static final int view_text_error_title = 2131297496;
        public static final int view_text_loading = 2131297497;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_nautilus_common_list = 2131493253;
        public static final int fragment_nautilus_in_app_browser = 2131493254;
        public static final int view_date_picker_group = 2131493883;
        public static final int view_list_empty = 2131493886;
        public static final int view_list_error = 2131493887;
        public static final int view_list_load_state = 2131493888;
        public static final int view_loading = 2131493889;
        public static final int view_page_indicator = 2131493890;
        public static final int view_page_indicator_dot = 2131493891;
        public static final int view_year_month_picker_dialog = 2131493892;
        public static final int view_year_month_picker_group = 2131493893;

        private layout() {
        }
    }

    public static final class style {
        public static final int NautilusButton = 2131886463;
        public static final int NautilusOutlinedButton = 2131886464;
        public static final int NautilusRoundButton = 2131886465;
        public static final int NautilusShapeableImageView_Round = 2131886466;
        public static final int NautilusShapeableImageView_Round_Outlined = 2131886467;
        public static final int NautilusTextButton = 2131886468;
        public static final int TextAppearance_NautilusTabLayout = 2131886683;

        private style() {
        }
    }
}
