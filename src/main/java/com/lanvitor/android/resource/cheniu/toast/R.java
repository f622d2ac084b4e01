package com.lanvitor.android.resource.cheniu.toast;

public final class R {

    public static final class drawable {
        public static final int cheniu_cheniu_toast_icon_collect = 2131231227;
        public static final int cheniu_cheniu_toast_icon_complete = 2131231228;
        public static final int cheniu_cheniu_toast_icon_loading_bull = 2131231229;
        public static final int cheniu_cheniu_toast_icon_loading_circle = 2131231230;
        public static final int cheniu_toast_icon_collect = 2131231231;
        public static final int cheniu_toast_icon_complete = 2131231232;
        public static final int cheniu_toast_icon_loading_bull = 2131231233;
        public static final int cheniu_toast_icon_loading_circle = 2131231234;

        private drawable() {
        }
    }

    private R() {
    }
}
