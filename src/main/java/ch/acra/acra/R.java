package ch.acra.acra;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int coordinatorLayoutStyle = 2130968893;
        public static int font = 2130969085;
        public static int fontProviderAuthority = 2130969087;
        public static int fontProviderCerts = 2130969088;
        public static int fontProviderFetchStrategy = 2130969089;
        public static int fontProviderFetchTimeout = 2130969090;
        public static int fontProviderPackage = 2130969091;
        public static int fontProviderQuery = 2130969092;
        public static int fontStyle = 2130969094;
        public static int fontWeight = 2130969096;
        public static int keylines = 2130969188;
        public static int layout_anchor = 2130969200;
        public static int layout_anchorGravity = 2130969201;
        public static int layout_behavior = 2130969202;
        public static int layout_dodgeInsetEdges = 2130969247;
        public static int layout_insetEdge = 2130969256;
        public static int layout_keyline = 2130969257;
        public static int statusBarBackground = 2130969614;
    }

    public static final class bool {
        private bool() {
        }

        public static int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        private color() {
        }

        public static int notification_action_color_filter = 2131100508;
        public static int notification_icon_bg_color = 2131100509;
        public static int ripple_material_light = 2131100526;
        public static int secondary_text_default_material_light = 2131100528;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int compat_button_inset_horizontal_material = 2131165278;
        public static int compat_button_inset_vertical_material = 2131165279;
        public static int compat_button_padding_horizontal_material = 2131165280;
        public static int compat_button_padding_vertical_material = 2131165281;
        public static int compat_control_corner_material = 2131165282;
        public static int notification_action_icon_size = 2131165975;
        public static int notification_action_text_size = 2131165976;
        public static int notification_big_circle_margin = 2131165977;
        public static int notification_content_margin_start = 2131165978;
        public static int notification_large_icon_height = 2131165979;
        public static int notification_large_icon_width = 2131165980;
        public static int notification_main_column_padding_top = 2131165981;
        public static int notification_media_narrow_margin = 2131165982;
        public static int notification_right_icon_size = 2131165983;
        public static int notification_right_side_padding_top = 2131165984;
        public static int notification_small_icon_background_padding = 2131165985;
        public static int notification_small_icon_size_as_large = 2131165986;
        public static int notification_subtext_size = 2131165987;
        public static int notification_top_pad = 2131165988;
        public static int notification_top_pad_large_text = 2131165989;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int notification_action_background = 2131231133;
        public static int notification_bg = 2131231134;
        public static int notification_bg_low = 2131231135;
        public static int notification_bg_low_normal = 2131231136;
        public static int notification_bg_low_pressed = 2131231137;
        public static int notification_bg_normal = 2131231138;
        public static int notification_bg_normal_pressed = 2131231139;
        public static int notification_icon_background = 2131231140;
        public static int notification_template_icon_bg = 2131231141;
        public static int notification_template_icon_low_bg = 2131231142;
        public static int notification_tile_bg = 2131231143;
        public static int notify_panel_notification_icon_bg = 2131231144;
    }

    public static final class id {
        private id() {
        }

        public static int action_container = 2131361848;
        public static int action_divider = 2131361850;
        public static int action_image = 2131361851;
        public static int action_text = 2131361858;
        public static int actions = 2131361859;
        public static int async = 2131361877;
        public static int blocking = 2131361886;
        public static int bottom = 2131361887;
        public static int chronometer = 2131361976;
        public static int end = 2131362057;
        public static int forever = 2131362079;
        public static int icon = 2131362107;
        public static int icon_group = 2131362109;
        public static int info = 2131362123;
        public static int italic = 2131362126;
        public static int left = 2131362133;
        public static int line1 = 2131362137;
        public static int line3 = 2131362138;
        public static int none = 2131362223;
        public static int normal = 2131362224;
        public static int notification_background = 2131362225;
        public static int notification_main_column = 2131362226;
        public static int notification_main_column_container = 2131362227;
        public static int right = 2131362299;
        public static int right_icon = 2131362301;
        public static int right_side = 2131362302;
        public static int start = 2131362364;
        public static int tag_transition_group = 2131362392;
        public static int text = 2131362396;
        public static int text2 = 2131362397;
        public static int time = 2131362415;
        public static int title = 2131362416;
        public static int top = 2131362421;
    }

    public static final class integer {
        private integer() {
        }

        public static int status_bar_notification_info_maxnum = 2131427400;
    }

    public static final class layout {
        private layout() {
        }

        public static int notification_action = 2131558547;
        public static int notification_action_tombstone = 2131558548;
        public static int notification_template_custom_big = 2131558555;
        public static int notification_template_icon_group = 2131558556;
        public static int notification_template_part_chronometer = 2131558560;
        public static int notification_template_part_time = 2131558561;
    }

    public static final class string {
        private string() {
        }

        public static int not_used = 2131820943;
        public static int status_bar_notification_info_overflow = 2131821027;
    }

    public static final class style {
        private style() {
        }

        public static int TextAppearance_Compat_Notification = 2131886577;
        public static int TextAppearance_Compat_Notification_Info = 2131886578;
        public static int TextAppearance_Compat_Notification_Line2 = 2131886580;
        public static int TextAppearance_Compat_Notification_Time = 2131886583;
        public static int TextAppearance_Compat_Notification_Title = 2131886585;
        public static int Widget_Compat_NotificationActionContainer = 2131886944;
        public static int Widget_Compat_NotificationActionText = 2131886945;
        public static int Widget_Support_CoordinatorLayout = 2131887255;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] CoordinatorLayout = {
                2130969188,
                2130969614
        };
        public static int[] CoordinatorLayout_Layout = {
                16842931,
                2130969200,
                2130969201,
                2130969202,
                2130969247,
                2130969256,
                2130969257
        };
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] FontFamily = {
                2130969087,
                2130969088,
                2130969089,
                2130969090,
                2130969091,
                2130969092,
                2130969093
        };
        public static int[] FontFamilyFont = {
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130969085,
                2130969094,
                2130969095,
                2130969096,
                2130969803
        };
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
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int FontFamily_fontProviderSystemFontFamily = 6;
    }
}
