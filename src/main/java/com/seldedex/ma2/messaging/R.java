package com.seldedex.ma2.messaging;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int nautilus_toast_in = 2130772003;
        public static final int nautilus_toast_out = 2130772004;

        private anim() {
        }
    }

    public static final class dimen {
        public static final int nautilus_toast_bottom_margin = 2131165822;
        public static final int nautilus_toast_content_height = 2131165823;
        public static final int nautilus_toast_content_horizontal_padding = 2131165824;
        public static final int nautilus_toast_content_vertical_margin = 2131165825;
        public static final int nautilus_toast_corner_radius = 2131165826;
        public static final int nautilus_toast_horizontal_margin = 2131165827;
        public static final int nautilus_toast_image_text_margin = 2131165828;
        public static final int nautilus_toast_top_margin = 2131165829;

        private dimen() {
        }
    }

    public static final class id {
        public static final int nautilus_iam_modal_container = 2131297004;
        public static final int nautilus_iam_modal_image = 2131297005;
        public static final int nautilus_iam_modal_text = 2131297006;
        public static final int nautilus_iam_toast_container = 2131297007;
        public static final int nautilus_iam_toast_image = 2131297008;
        public static final int nautilus_iam_toast_parent = 2131297009;
        public static final int nautilus_iam_toast_parent_layout = 2131297010;
        public static final int nautilus_iam_toast_text = 2131297011;
        public static final int scroll_view = 2131297189;

        private id() {
        }
    }

    public static final class integer {
        public static final int messaging_api_timer_waiting_mils = 2131361838;
        public static final int nautilus_iam_toast_anim_duration = 2131361853;
        public static final int nautilus_iam_toast_text_max_lines = 2131361854;

        private integer() {
        }
    }

    public static final class layout {
        public static final int view_iam_modal = 2131493884;
        public static final int view_iam_toast = 2131493885;

        private layout() {
        }
    }

    public static final class string {
        public static final int nautilus_iam_modal_negative_button_text = 2131821005;

        private string() {
        }
    }
}
