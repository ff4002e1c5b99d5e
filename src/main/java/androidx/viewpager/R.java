package androidx.viewpager;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130903098;
        public static int font = 2130903617;
        public static int fontProviderAuthority = 2130903619;
        public static int fontProviderCerts = 2130903620;
        public static int fontProviderFetchStrategy = 2130903622;
        public static int fontProviderFetchTimeout = 2130903623;
        public static int fontProviderPackage = 2130903624;
        public static int fontProviderQuery = 2130903625;
        public static int fontStyle = 2130903627;
        public static int fontVariationSettings = 2130903628;
        public static int fontWeight = 2130903629;
        public static int ttcIndex = 2130904405;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131034936;
        public static int notification_icon_bg_color = 2131034937;
        public static int ripple_material_light = 2131034977;
        public static int secondary_text_default_material_light = 2131034979;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131099770;
        public static int compat_button_inset_vertical_material = 2131099771;
        public static int compat_button_padding_horizontal_material = 2131099772;
        public static int compat_button_padding_vertical_material = 2131099773;
        public static int compat_control_corner_material = 2131099774;
        public static int compat_notification_large_icon_max_height = 2131099775;
        public static int compat_notification_large_icon_max_width = 2131099776;
        public static int notification_action_icon_size = 2131100465;
        public static int notification_action_text_size = 2131100466;
        public static int notification_big_circle_margin = 2131100467;
        public static int notification_content_margin_start = 2131100468;
        public static int notification_large_icon_height = 2131100469;
        public static int notification_large_icon_width = 2131100470;
        public static int notification_main_column_padding_top = 2131100471;
        public static int notification_media_narrow_margin = 2131100472;
        public static int notification_right_icon_size = 2131100473;
        public static int notification_right_side_padding_top = 2131100474;
        public static int notification_small_icon_background_padding = 2131100475;
        public static int notification_small_icon_size_as_large = 2131100476;
        public static int notification_subtext_size = 2131100477;
        public static int notification_top_pad = 2131100478;
        public static int notification_top_pad_large_text = 2131100479;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131165550;
        public static int notification_bg = 2131165551;
        public static int notification_bg_low = 2131165552;
        public static int notification_bg_low_normal = 2131165553;
        public static int notification_bg_low_pressed = 2131165554;
        public static int notification_bg_normal = 2131165555;
        public static int notification_bg_normal_pressed = 2131165556;
        public static int notification_icon_background = 2131165557;
        public static int notification_template_icon_bg = 2131165559;
        public static int notification_template_icon_low_bg = 2131165560;
        public static int notification_tile_bg = 2131165561;
        public static int notify_panel_notification_icon_bg = 2131165562;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131296322;
        public static int action_divider = 2131296324;
        public static int action_image = 2131296327;
        public static int action_text = 2131296335;
        public static int actions = 2131296336;
        public static int async = 2131296363;
        public static int blocking = 2131296377;
        public static int chronometer = 2131296429;
        public static int forever = 2131296561;
        public static int icon = 2131296591;
        public static int icon_group = 2131296593;
        public static int info = 2131296607;
        public static int italic = 2131296611;
        public static int line1 = 2131296681;
        public static int line3 = 2131296682;
        public static int normal = 2131296784;
        public static int notification_background = 2131296786;
        public static int notification_main_column = 2131296787;
        public static int notification_main_column_container = 2131296788;
        public static int right_icon = 2131296906;
        public static int right_side = 2131296907;
        public static int tag_transition_group = 2131297008;
        public static int tag_unhandled_key_event_manager = 2131297009;
        public static int tag_unhandled_key_listeners = 2131297010;
        public static int text = 2131297014;
        public static int text2 = 2131297015;
        public static int time = 2131297038;
        public static int title = 2131297040;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131361867;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131493016;
        public static int notification_action_tombstone = 2131493017;
        public static int notification_template_custom_big = 2131493024;
        public static int notification_template_icon_group = 2131493025;
        public static int notification_template_part_chronometer = 2131493029;
        public static int notification_template_part_time = 2131493030;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131886606;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131952116;
        public static int TextAppearance_Compat_Notification_Info = 2131952117;
        public static int TextAppearance_Compat_Notification_Line2 = 2131952119;
        public static int TextAppearance_Compat_Notification_Time = 2131952122;
        public static int TextAppearance_Compat_Notification_Title = 2131952124;
        public static int Widget_Compat_NotificationActionContainer = 2131952495;
        public static int Widget_Compat_NotificationActionText = 2131952496;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130903098, 2130903733};
        public static int[] FontFamily = {2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903617, 2130903627, 2130903628, 2130903629, 2130904405};
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int[] GradientColorItem = {16843173, 16844052};
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;

        private styleable() {
        }
    }
}
