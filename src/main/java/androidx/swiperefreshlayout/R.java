package androidx.swiperefreshlayout;

public final class R {

    private R() {
    }

    public static final class attr {
        private attr() {}

        public static final int alpha = 0x7f040034;
        public static final int font = 0x7f040261;
        public static final int fontProviderAuthority = 0x7f040263;
        public static final int fontProviderCerts = 0x7f040264;
        public static final int fontProviderFetchStrategy = 0x7f040266;
        public static final int fontProviderFetchTimeout = 0x7f040267;
        public static final int fontProviderPackage = 0x7f040268;
        public static final int fontProviderQuery = 0x7f040269;
        public static final int fontStyle = 0x7f04026b;
        public static final int fontVariationSettings = 0x7f04026c;
        public static final int fontWeight = 0x7f04026d;
        public static final int ttcIndex = 0x7f0405fa;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 0x7f0603ff;
        public static final int notification_icon_bg_color = 0x7f060400;
        public static final int ripple_material_light = 0x7f060411;
        public static final int secondary_text_default_material_light = 0x7f060414;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 0x7f07006c;
        public static final int compat_button_inset_vertical_material = 0x7f07006d;
        public static final int compat_button_padding_horizontal_material = 0x7f07006e;
        public static final int compat_button_padding_vertical_material = 0x7f07006f;
        public static final int compat_control_corner_material = 0x7f070070;
        public static final int compat_notification_large_icon_max_height = 0x7f070071;
        public static final int compat_notification_large_icon_max_width = 0x7f070072;
        public static final int notification_action_icon_size = 0x7f070468;
        public static final int notification_action_text_size = 0x7f070469;
        public static final int notification_big_circle_margin = 0x7f07046a;
        public static final int notification_content_margin_start = 0x7f07046b;
        public static final int notification_large_icon_height = 0x7f07046c;
        public static final int notification_large_icon_width = 0x7f07046e;
        public static final int notification_main_column_padding_top = 0x7f07046f;
        public static final int notification_media_narrow_margin = 0x7f070470;
        public static final int notification_right_icon_size = 0x7f070471;
        public static final int notification_right_side_padding_top = 0x7f070472;
        public static final int notification_small_icon_background_padding = 0x7f070473;
        public static final int notification_small_icon_size_as_large = 0x7f070474;
        public static final int notification_subtext_size = 0x7f070475;
        public static final int notification_top_pad = 0x7f070476;
        public static final int notification_top_pad_large_text = 0x7f070477;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 0x7f08038d;
        public static final int notification_bg = 0x7f08038e;
        public static final int notification_bg_low = 0x7f08038f;
        public static final int notification_bg_low_normal = 0x7f080390;
        public static final int notification_bg_low_pressed = 0x7f080391;
        public static final int notification_bg_normal = 0x7f080392;
        public static final int notification_bg_normal_pressed = 0x7f080393;
        public static final int notification_icon_background = 0x7f080394;
        public static final int notification_template_icon_bg = 0x7f080396;
        public static final int notification_template_icon_low_bg = 0x7f080397;
        public static final int notification_tile_bg = 0x7f080398;
        public static final int notify_panel_notification_icon_bg = 0x7f080399;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 0x7f0a0044;
        public static final int action_divider = 0x7f0a0046;
        public static final int action_image = 0x7f0a0047;
        public static final int action_text = 0x7f0a004d;
        public static final int actions = 0x7f0a004e;
        public static final int async = 0x7f0a0070;
        public static final int blocking = 0x7f0a008d;
        public static final int chronometer = 0x7f0a00cf;
        public static final int forever = 0x7f0a01c3;
        public static final int icon = 0x7f0a01f6;
        public static final int icon_group = 0x7f0a01f7;
        public static final int info = 0x7f0a021c;
        public static final int italic = 0x7f0a0250;
        public static final int line1 = 0x7f0a0278;
        public static final int line3 = 0x7f0a0279;
        public static final int normal = 0x7f0a0321;
        public static final int notification_background = 0x7f0a0328;
        public static final int notification_main_column = 0x7f0a0329;
        public static final int notification_main_column_container = 0x7f0a032a;
        public static final int right_icon = 0x7f0a039f;
        public static final int right_side = 0x7f0a03a0;
        public static final int tag_transition_group = 0x7f0a0419;
        public static final int tag_unhandled_key_event_manager = 0x7f0a041a;
        public static final int tag_unhandled_key_listeners = 0x7f0a041b;
        public static final int text = 0x7f0a042b;
        public static final int text2 = 0x7f0a042d;
        public static final int time = 0x7f0a046a;
        public static final int title = 0x7f0a0471;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 0x7f0b004f;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 0x7f0d0101;
        public static final int notification_action_tombstone = 0x7f0d0102;
        public static final int notification_template_custom_big = 0x7f0d010a;
        public static final int notification_template_icon_group = 0x7f0d010b;
        public static final int notification_template_part_chronometer = 0x7f0d010f;
        public static final int notification_template_part_time = 0x7f0d0110;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 0x7f12075d;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 0x7f130249;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f13024a;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f13024c;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f13024f;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f130251;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1303f1;
        public static final int Widget_Compat_NotificationActionText = 0x7f1303f2;
    }

    public static final class styleable {
        private styleable() {}

        // ColorStateListItem
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int[] ColorStateListItem = new int[] {
                0x010101a5,
                0x0101031f,
                0x01010647,
                0x7f040034,
                0x7f0402f2,
        };

        // FontFamily
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int[] FontFamily = new int[] {
                0x7f040263,
                0x7f040264,
                0x7f040265,
                0x7f040266,
                0x7f040267,
                0x7f040268,
                0x7f040269,
                0x7f04026a,
        };

        // FontFamilyFont
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = new int[] {
                0x01010532,
                0x01010533,
                0x0101053f,
                0x0101056f,
                0x01010570,
                0x7f040261,
                0x7f04026b,
                0x7f04026c,
                0x7f04026d,
                0x7f0405fa,
        };

        // GradientColor
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] GradientColor = new int[] {
                0x0101019d,
                0x0101019e,
                0x010101a1,
                0x010101a2,
                0x010101a3,
                0x010101a4,
                0x01010201,
                0x0101020b,
                0x01010510,
                0x01010511,
                0x01010512,
                0x01010513,
        };

        // GradientColorItem
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColorItem = new int[] {
                0x010101a5,
                0x01010514,
        };
    }
}
