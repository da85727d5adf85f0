package com.pelrirel.ksgame;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int black = 2131034116;
        public static final int gray = 2131034115;
        public static final int green = 2131034112;
        public static final int light_green = 2131034113;
        public static final int white = 2131034114;
    }

    public static final class drawable {
        public static final int app_icon = 2130837504;
        public static final int metoo_logo = 2130837505;
    }

    public static final class id {
        public static final int splash_bg = 2131165184;
        public static final int splash_frame = 2131165185;
    }

    public static final class layout {
        public static final int activity_splash = 2130903040;
    }

    public static final class string {
        public static final int app_name = 2130968577;
        public static final int gc_gamepad_name_package = 2130968576;
    }

    public static final class style {
        public static final int UnityThemeSelector = 2131099648;
    }
}
