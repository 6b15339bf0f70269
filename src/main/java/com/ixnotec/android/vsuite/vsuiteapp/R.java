package com.ixnotec.android.vsuite.vsuiteapp;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher_voicedial=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int listening=0x7f020002;
        public static final int splash=0x7f020003;
        public static final int tutorial=0x7f020004;
    }
    public static final class id {
        public static final int basescreen_layout=0x7f060000;
        public static final int bodyContainer=0x7f060003;
        public static final int bodyFrameContainer=0x7f060002;
        public static final int btn_center=0x7f060009;
        public static final int btn_left=0x7f060008;
        public static final int btn_right=0x7f06000a;
        public static final int checkbox1=0x7f06000c;
        public static final int footerViewContainer=0x7f060005;
        public static final int menu_settings=0x7f06000f;
        public static final int message=0x7f06000e;
        public static final int panelBarViewContainer=0x7f060004;
        public static final int softkeyBar=0x7f060006;
        public static final int spc_left=0x7f060007;
        public static final int spc_right=0x7f06000b;
        public static final int text1=0x7f06000d;
        public static final int titleContainer=0x7f060001;
    }
    public static final class layout {
        public static final int base_screen=0x7f030000;
        public static final int checkbox_item=0x7f030001;
        public static final int main=0x7f030002;
        public static final int menu_item=0x7f030003;
        public static final int popup=0x7f030004;
        public static final int softkey_bar=0x7f030005;
    }
    public static final class menu {
        public static final int action_menu=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int app_name_shortcut=0x7f040003;
        public static final int error_low_memory=0x7f040004;
        public static final int please_wait_title=0x7f040002;
        public static final int proximity_sensor_enabled=0x7f040005;
        public static final int warn_not_during_call=0x7f040001;
    }
}
