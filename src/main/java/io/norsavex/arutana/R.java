package io.norsavex.arutana;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int fade_in = 0x7f01001d;
        public static final int fade_out = 0x7f01001e;

        private anim() {
        }
    }

    public static final class attr {
        public static final int aspectRatio = 0x7f04003a;

        private attr() {
        }
    }

    public static final class color {
        public static final int gray_400 = 0x7f06007f;
        public static final int gray_600 = 0x7f060080;
        public static final int light_blue_400 = 0x7f0600a6;
        public static final int light_blue_600 = 0x7f0600a7;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ma_ad_modal_close_button = 0x7f0800fd;
        public static final int ma_big_size_ad_movie_view_button = 0x7f0800fe;
        public static final int volume_off = 0x7f080163;
        public static final int volume_on = 0x7f080164;
        public static final int white_rounded_16 = 0x7f080166;
        public static final int white_rounded_8 = 0x7f080167;

        private drawable() {
        }
    }

    public static final class id {
        public static final int button_container = 0x7f0900b2;
        public static final int card = 0x7f0900d0;
        public static final int close_button = 0x7f090155;
        public static final int fullscreen_button = 0x7f090234;
        public static final int fullscreen_container = 0x7f090235;
        public static final int image = 0x7f09025b;
        public static final int image_container = 0x7f09025d;
        public static final int inner_container = 0x7f090269;
        public static final int inner_layout = 0x7f09026a;
        public static final int interstitial = 0x7f090271;
        public static final int link_button = 0x7f09029a;
        public static final int loading_icon = 0x7f0902a4;
        public static final int outer_layout = 0x7f090334;
        public static final int progress_background = 0x7f09036a;
        public static final int progress_bar = 0x7f09036b;
        public static final int progress_bar_container = 0x7f09036c;
        public static final int video_view = 0x7f0904ca;
        public static final int video_view_wrapper = 0x7f0904cb;
        public static final int volume_button = 0x7f0904e1;

        private id() {
        }
    }

    public static final class layout {
        public static final int interstitial_view = 0x7f0c0190;
        public static final int video_view = 0x7f0c03fa;

        private layout() {
        }
    }

    public static final class style {
        public static final int PopupAnimation = 0x7f120193;

        public static final int Widget_Theme_Arutana_MyView = 0x7f12048b;

        private style() {
        }
    }

    public static final class styleable {
        /**
         * SquareView 内の aspectRatio の位置
         */
        public static final int SquareView_aspectRatio = 0;

        public static final int[] SquareView = {
                0x7f04003a
        };

        private styleable() {
        }
    }

    public static final class transition {
        public static final int fade_in = 0x7f140000;
        public static final int fade_out = 0x7f140001;

        private transition() {
        }
    }
}
