package net.dalritra.rider;

public final class R {
    private R() {}

    public static final class color {
        public static int ic_launcher_background = 0x7f0500a9;
        private color() {}
    }

    public static final class drawable {
        public static int ic_stat_onesignal_default = 0x7f070123;
        public static int launch_background = 0x7f070130;
        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_background = 0x7f0f0001;
        public static int ic_launcher_foreground = 0x7f0f0002;
        public static int ic_launcher_monochrome = 0x7f0f0003;
        private mipmap() {}
    }

    public static final class raw {
        public static int default_app_sound = 0x7f110001;
        private raw() {}
    }

    public static final class string {
        public static int default_web_client_id = 0x7f120078;
        public static int gcm_defaultSenderId = 0x7f120090;
        public static int google_api_key = 0x7f120091;
        public static int google_app_id = 0x7f120092;
        public static int google_crash_reporting_api_key = 0x7f120093;
        public static int google_storage_bucket = 0x7f120094;
        public static int onesignal_notification_accent_color = 0x7f120105;
        public static int project_id = 0x7f12019c;
        private string() {}
    }

    public static final class style {
        public static int LaunchTheme = 0x7f13012d;
        public static int NormalTheme = 0x7f130144;
        private style() {}
    }
}
