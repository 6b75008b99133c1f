package com.google.firebase.inappmessaging;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int buttonSize = 0x7f03005c;

    public static final int circleCrop = 0x7f030081;

    public static final int colorScheme = 0x7f030098;

    public static final int font = 0x7f0300e0;

    public static final int fontProviderAuthority = 0x7f0300e2;

    public static final int fontProviderCerts = 0x7f0300e3;

    public static final int fontProviderFetchStrategy = 0x7f0300e4;

    public static final int fontProviderFetchTimeout = 0x7f0300e5;

    public static final int fontProviderPackage = 0x7f0300e6;

    public static final int fontProviderQuery = 0x7f0300e7;

    public static final int fontStyle = 0x7f0300e8;

    public static final int fontWeight = 0x7f0300ea;

    public static final int imageAspectRatio = 0x7f030105;

    public static final int imageAspectRatioAdjust = 0x7f030106;

    public static final int scopeUris = 0x7f030194;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f040000;
  }

  public static final class color {
    private color() {}

    public static final int common_google_signin_btn_text_dark = 0x7f050035;

    public static final int common_google_signin_btn_text_dark_default = 0x7f050036;

    public static final int common_google_signin_btn_text_dark_disabled = 0x7f050037;

    public static final int common_google_signin_btn_text_dark_focused = 0x7f050038;

    public static final int common_google_signin_btn_text_dark_pressed = 0x7f050039;

    public static final int common_google_signin_btn_text_light = 0x7f05003a;

    public static final int common_google_signin_btn_text_light_default = 0x7f05003b;

    public static final int common_google_signin_btn_text_light_disabled = 0x7f05003c;

    public static final int common_google_signin_btn_text_light_focused = 0x7f05003d;

    public static final int common_google_signin_btn_text_light_pressed = 0x7f05003e;

    public static final int common_google_signin_btn_tint = 0x7f05003f;

    public static final int notification_action_color_filter = 0x7f050088;

    public static final int notification_icon_bg_color = 0x7f050089;

    public static final int notification_material_background_media_default_color = 0x7f05008a;

    public static final int primary_text_default_material_dark = 0x7f050090;

    public static final int ripple_material_light = 0x7f050097;

    public static final int secondary_text_default_material_dark = 0x7f050098;

    public static final int secondary_text_default_material_light = 0x7f050099;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f060054;

    public static final int compat_button_inset_vertical_material = 0x7f060055;

    public static final int compat_button_padding_horizontal_material = 0x7f060056;

    public static final int compat_button_padding_vertical_material = 0x7f060057;

    public static final int compat_control_corner_material = 0x7f060058;

    public static final int notification_action_icon_size = 0x7f0600cd;

    public static final int notification_action_text_size = 0x7f0600ce;

    public static final int notification_big_circle_margin = 0x7f0600cf;

    public static final int notification_content_margin_start = 0x7f0600d0;

    public static final int notification_large_icon_height = 0x7f0600d1;

    public static final int notification_large_icon_width = 0x7f0600d2;

    public static final int notification_main_column_padding_top = 0x7f0600d3;

    public static final int notification_media_narrow_margin = 0x7f0600d4;

    public static final int notification_right_icon_size = 0x7f0600d5;

    public static final int notification_right_side_padding_top = 0x7f0600d6;

    public static final int notification_small_icon_background_padding = 0x7f0600d7;

    public static final int notification_small_icon_size_as_large = 0x7f0600d8;

    public static final int notification_subtext_size = 0x7f0600d9;

    public static final int notification_top_pad = 0x7f0600da;

    public static final int notification_top_pad_large_text = 0x7f0600db;
  }

  public static final class drawable {
    private drawable() {}

    public static final int common_full_open_on_phone = 0x7f070067;

    public static final int common_google_signin_btn_icon_dark = 0x7f070068;

    public static final int common_google_signin_btn_icon_dark_focused = 0x7f070069;

    public static final int common_google_signin_btn_icon_dark_normal = 0x7f07006a;

    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f07006b;

    public static final int common_google_signin_btn_icon_disabled = 0x7f07006c;

    public static final int common_google_signin_btn_icon_light = 0x7f07006d;

    public static final int common_google_signin_btn_icon_light_focused = 0x7f07006e;

    public static final int common_google_signin_btn_icon_light_normal = 0x7f07006f;

    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f070070;

    public static final int common_google_signin_btn_text_dark = 0x7f070071;

    public static final int common_google_signin_btn_text_dark_focused = 0x7f070072;

    public static final int common_google_signin_btn_text_dark_normal = 0x7f070073;

    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f070074;

    public static final int common_google_signin_btn_text_disabled = 0x7f070075;

    public static final int common_google_signin_btn_text_light = 0x7f070076;

    public static final int common_google_signin_btn_text_light_focused = 0x7f070077;

    public static final int common_google_signin_btn_text_light_normal = 0x7f070078;

    public static final int common_google_signin_btn_text_light_normal_background = 0x7f070079;

    public static final int googleg_disabled_color_18 = 0x7f070080;

    public static final int googleg_standard_color_18 = 0x7f070081;

    public static final int notification_action_background = 0x7f0700a8;

    public static final int notification_bg = 0x7f0700a9;

    public static final int notification_bg_low = 0x7f0700aa;

    public static final int notification_bg_low_normal = 0x7f0700ab;

    public static final int notification_bg_low_pressed = 0x7f0700ac;

    public static final int notification_bg_normal = 0x7f0700ad;

    public static final int notification_bg_normal_pressed = 0x7f0700ae;

    public static final int notification_icon_background = 0x7f0700af;

    public static final int notification_template_icon_bg = 0x7f0700b0;

    public static final int notification_template_icon_low_bg = 0x7f0700b1;

    public static final int notification_tile_bg = 0x7f0700b2;

    public static final int notify_panel_notification_icon_bg = 0x7f0700b3;
  }

  public static final class id {
    private id() {}

    public static final int action0 = 0x7f080006;

    public static final int action_container = 0x7f08000e;

    public static final int action_divider = 0x7f080010;

    public static final int action_image = 0x7f080011;

    public static final int action_text = 0x7f080018;

    public static final int actions = 0x7f080019;

    public static final int adjust_height = 0x7f08001c;

    public static final int adjust_width = 0x7f08001d;

    public static final int async = 0x7f080022;

    public static final int auto = 0x7f080023;

    public static final int blocking = 0x7f08002c;

    public static final int cancel_action = 0x7f080037;

    public static final int chronometer = 0x7f08003f;

    public static final int dark = 0x7f08004b;

    public static final int end_padder = 0x7f08005f;

    public static final int forever = 0x7f08006b;

    public static final int icon = 0x7f080072;

    public static final int icon_group = 0x7f080073;

    public static final int icon_only = 0x7f080074;

    public static final int info = 0x7f08007c;

    public static final int italic = 0x7f08007e;

    public static final int light = 0x7f080083;

    public static final int line1 = 0x7f080085;

    public static final int line3 = 0x7f080086;

    public static final int media_actions = 0x7f080096;

    public static final int none = 0x7f0800aa;

    public static final int normal = 0x7f0800ab;

    public static final int notification_background = 0x7f0800ad;

    public static final int notification_main_column = 0x7f0800ae;

    public static final int notification_main_column_container = 0x7f0800af;

    public static final int right_icon = 0x7f0800c6;

    public static final int right_side = 0x7f0800c7;

    public static final int standard = 0x7f0800ed;

    public static final int status_bar_latest_event_content = 0x7f0800ef;

    public static final int text = 0x7f0800f9;

    public static final int text2 = 0x7f0800fa;

    public static final int time = 0x7f080102;

    public static final int title = 0x7f080103;

    public static final int wide = 0x7f08012b;
  }

  public static final class integer {
    private integer() {}

    public static final int cancel_button_image_alpha = 0x7f090004;

    public static final int google_play_services_version = 0x7f090008;

    public static final int status_bar_notification_info_maxnum = 0x7f09000f;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0b004a;

    public static final int notification_action_tombstone = 0x7f0b004b;

    public static final int notification_media_action = 0x7f0b004c;

    public static final int notification_media_cancel_action = 0x7f0b004d;

    public static final int notification_template_big_media = 0x7f0b004e;

    public static final int notification_template_big_media_custom = 0x7f0b004f;

    public static final int notification_template_big_media_narrow = 0x7f0b0050;

    public static final int notification_template_big_media_narrow_custom = 0x7f0b0051;

    public static final int notification_template_custom_big = 0x7f0b0052;

    public static final int notification_template_icon_group = 0x7f0b0053;

    public static final int notification_template_lines_media = 0x7f0b0054;

    public static final int notification_template_media = 0x7f0b0055;

    public static final int notification_template_media_custom = 0x7f0b0056;

    public static final int notification_template_part_chronometer = 0x7f0b0057;

    public static final int notification_template_part_time = 0x7f0b0058;
  }

  public static final class string {
    private string() {}

    public static final int common_google_play_services_enable_button = 0x7f0e002d;

    public static final int common_google_play_services_enable_text = 0x7f0e002e;

    public static final int common_google_play_services_enable_title = 0x7f0e002f;

    public static final int common_google_play_services_install_button = 0x7f0e0030;

    public static final int common_google_play_services_install_text = 0x7f0e0031;

    public static final int common_google_play_services_install_title = 0x7f0e0032;

    public static final int common_google_play_services_notification_channel_name = 0x7f0e0033;

    public static final int common_google_play_services_notification_ticker = 0x7f0e0034;

    public static final int common_google_play_services_unknown_issue = 0x7f0e0035;

    public static final int common_google_play_services_unsupported_text = 0x7f0e0036;

    public static final int common_google_play_services_update_button = 0x7f0e0037;

    public static final int common_google_play_services_update_text = 0x7f0e0038;

    public static final int common_google_play_services_update_title = 0x7f0e0039;

    public static final int common_google_play_services_updating_text = 0x7f0e003a;

    public static final int common_google_play_services_wear_update_text = 0x7f0e003b;

    public static final int common_open_on_phone = 0x7f0e003c;

    public static final int common_signin_button_text = 0x7f0e003d;

    public static final int common_signin_button_text_long = 0x7f0e003e;

    public static final int status_bar_notification_info_overflow = 0x7f0e0060;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f0f0122;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0123;

    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f0124;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0125;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f0126;

    public static final int TextAppearance_Compat_Notification_Media = 0x7f0f0127;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0128;

    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0129;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f0f012a;

    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f012b;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01d7;

    public static final int Widget_Compat_NotificationActionText = 0x7f0f01d8;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FontFamily = {
      0x7f0300e2, 0x7f0300e3, 0x7f0300e4, 0x7f0300e5, 0x7f0300e6, 0x7f0300e7
    };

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

    public static final int[] FontFamilyFont = {
      0x01010532,
      0x01010533,
      0x0101053f,
      0x0101056f,
      0x01010570,
      0x7f0300e0,
      0x7f0300e8,
      0x7f0300e9,
      0x7f0300ea,
      0x7f030216
    };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] LoadingImageView = {0x7f030081, 0x7f030105, 0x7f030106};

    public static final int LoadingImageView_circleCrop = 0;

    public static final int LoadingImageView_imageAspectRatio = 1;

    public static final int LoadingImageView_imageAspectRatioAdjust = 2;

    public static final int[] SignInButton = {0x7f03005c, 0x7f030098, 0x7f030194};

    public static final int SignInButton_buttonSize = 0;

    public static final int SignInButton_colorScheme = 1;

    public static final int SignInButton_scopeUris = 2;
  }
}
