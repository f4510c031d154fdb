package com.hs.zhhs;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int anim_empty = 0x7f01000c;

    public static final int cycle_5 = 0x7f010019;

    public static final int dialog_enter = 0x7f010031;

    public static final int dialog_exit = 0x7f010032;

    public static final int modal_in = 0x7f01003b;

    public static final int modal_out = 0x7f01003c;

    public static final int pickerview_dialog_scale_in = 0x7f010040;

    public static final int pickerview_dialog_scale_out = 0x7f010041;

    public static final int pickerview_slide_in_bottom = 0x7f010042;

    public static final int pickerview_slide_out_bottom = 0x7f010043;

    public static final int pophidden_alpha_anim = 0x7f010044;

    public static final int pophidden_bottom_anim = 0x7f010045;

    public static final int popshow_alpha_anim = 0x7f010046;

    public static final int popshow_bottom_anim = 0x7f010047;

    public static final int popview_scale_anim = 0x7f010048;

    public static final int push_bottom_in = 0x7f010059;

    public static final int push_bottom_out = 0x7f01005a;

    public static final int shake = 0x7f01005b;
  }

  public static final class array {
    private array() {}

    public static final int autosize_count_text_sizes = 0x7f030000;

    public static final int autosize_school_text_sizes = 0x7f030001;

    public static final int info_tabber_titles = 0x7f030002;

    public static final int message_tabber_titles = 0x7f030003;

    public static final int tabbar_titles = 0x7f030004;
  }

  public static final class attr {
    private attr() {}

    public static final int arrow_direction = 0x7f040040;

    public static final int autoTurningTime = 0x7f04004c;

    public static final int border_color = 0x7f04006f;

    public static final int border_width = 0x7f040070;

    public static final int canLoop = 0x7f040090;

    public static final int civ_border_color = 0x7f0400d0;

    public static final int civ_border_overlay = 0x7f0400d1;

    public static final int civ_border_width = 0x7f0400d2;

    public static final int civ_circle_background_color = 0x7f0400d3;

    public static final int commonContent = 0x7f040100;

    public static final int commonContentMaxLenth = 0x7f040101;

    public static final int commonHint = 0x7f040102;

    public static final int commonInputType = 0x7f040103;

    public static final int commonStyle = 0x7f040104;

    public static final int commonTitle = 0x7f040105;

    public static final int cover_color = 0x7f040131;

    public static final int des_max_line = 0x7f040149;

    public static final int emptyResource = 0x7f04016e;

    public static final int hvp_topOffset = 0x7f0401e0;

    public static final int loadingResource = 0x7f04028c;

    public static final int maxHeight = 0x7f0402b0;

    public static final int max_select = 0x7f0402b6;

    public static final int retryResource = 0x7f04034a;

    public static final int round_radius = 0x7f04035a;

    public static final int shape = 0x7f040394;

    public static final int stuckShadowDrawable = 0x7f0403ce;

    public static final int stuckShadowHeight = 0x7f0403cf;

    public static final int tag_gravity = 0x7f0403fb;

    public static final int text_arrow = 0x7f040428;

    public static final int text_content = 0x7f040429;

    public static final int text_hint = 0x7f04042a;

    public static final int text_title = 0x7f04042b;

    public static final int text_title_size = 0x7f04042c;

    public static final int title = 0x7f040446;

    public static final int wheelview_dividerColor = 0x7f0404ae;

    public static final int wheelview_gravity = 0x7f0404af;

    public static final int wheelview_lineSpacingMultiplier = 0x7f0404b0;

    public static final int wheelview_textColorCenter = 0x7f0404b1;

    public static final int wheelview_textColorOut = 0x7f0404b2;

    public static final int wheelview_textSize = 0x7f0404b3;
  }

  public static final class color {
    private color() {}

    public static final int bar_grey = 0x7f060021;

    public static final int bar_grey_90 = 0x7f060022;

    public static final int black = 0x7f060023;

    public static final int black_262626 = 0x7f060024;

    public static final int black_666666 = 0x7f060025;

    public static final int black_ff00 = 0x7f060026;

    public static final int blue = 0x7f060027;

    public static final int blue_01A4FF = 0x7f060028;

    public static final int blue_308dff = 0x7f060029;

    public static final int blue_4c9cff = 0x7f06002a;

    public static final int blue_d3f5f7 = 0x7f06002b;

    public static final int blue_d6eaff = 0x7f06002c;

    public static final int brown_6E3A11 = 0x7f060033;

    public static final int colorAccent = 0x7f06003f;

    public static final int colorPrimary = 0x7f060040;

    public static final int colorPrimaryDark = 0x7f060041;

    public static final int color_ = 0x7f060042;

    public static final int color_0b80f5 = 0x7f060043;

    public static final int color_4d = 0x7f060045;

    public static final int color_53 = 0x7f060046;

    public static final int color_69 = 0x7f060047;

    public static final int color_b3 = 0x7f060048;

    public static final int color_background = 0x7f060049;

    public static final int color_black_33 = 0x7f06004a;

    public static final int color_black_4a4d4a = 0x7f06004b;

    public static final int color_black_66 = 0x7f06004c;

    public static final int color_black_80000000 = 0x7f06004d;

    public static final int color_blue_0195fd = 0x7f06004e;

    public static final int color_blue_019efe = 0x7f06004f;

    public static final int color_blue_0B80F5 = 0x7f060050;

    public static final int color_blue_149eff = 0x7f060051;

    public static final int color_blue_4099ff = 0x7f060052;

    public static final int color_blue_D3F5F7 = 0x7f060053;

    public static final int color_blue_F0F7FF = 0x7f060054;

    public static final int color_bule_01A3FF = 0x7f060055;

    public static final int color_eb = 0x7f060056;

    public static final int color_ebebeb = 0x7f060057;

    public static final int color_f0 = 0x7f060058;

    public static final int color_f2 = 0x7f060059;

    public static final int color_f3 = 0x7f06005a;

    public static final int color_f5 = 0x7f06005b;

    public static final int color_f6 = 0x7f06005c;

    public static final int color_f6faff = 0x7f06005d;

    public static final int color_fa = 0x7f06005e;

    public static final int color_gray_0a000000 = 0x7f06005f;

    public static final int color_gray_1458A841 = 0x7f060060;

    public static final int color_gray_3e3e3e = 0x7f060061;

    public static final int color_gray_4d = 0x7f060062;

    public static final int color_gray_66 = 0x7f060063;

    public static final int color_gray_707070 = 0x7f060064;

    public static final int color_gray_80000000 = 0x7f060065;

    public static final int color_gray_808080 = 0x7f060066;

    public static final int color_gray_8D8D8D = 0x7f060067;

    public static final int color_gray_E4E9EF = 0x7f060068;

    public static final int color_gray_F6F7F9 = 0x7f060069;

    public static final int color_gray_F7 = 0x7f06006a;

    public static final int color_gray_F7F4F8 = 0x7f06006b;

    public static final int color_gray_FBF8FB = 0x7f06006c;

    public static final int color_gray_ccc = 0x7f06006d;

    public static final int color_gray_dcdee0 = 0x7f06006e;

    public static final int color_gray_e0e0e0 = 0x7f06006f;

    public static final int color_gray_efefef = 0x7f060070;

    public static final int color_gray_f6 = 0x7f060071;

    public static final int color_gray_f6f5fA = 0x7f060072;

    public static final int color_gray_f8 = 0x7f060073;

    public static final int color_gray_f8f8f8 = 0x7f060074;

    public static final int color_gray_f9f9f9 = 0x7f060075;

    public static final int color_gray_fa = 0x7f060076;

    public static final int color_gray_ff808080 = 0x7f060077;

    public static final int color_green_58A841 = 0x7f060078;

    public static final int color_green_66A555 = 0x7f060079;

    public static final int color_green_6AAB58 = 0x7f06007a;

    public static final int color_green_72B85F = 0x7f06007b;

    public static final int color_green_72b85f = 0x7f06007c;

    public static final int color_green_80C86C = 0x7f06007d;

    public static final int color_green_C6E2BF = 0x7f06007e;

    public static final int color_green_F2F8F2 = 0x7f06007f;

    public static final int color_green_F4FAF2 = 0x7f060080;

    public static final int color_green_F8FAF7 = 0x7f060081;

    public static final int color_green_f2f8f0 = 0x7f060082;

    public static final int color_green_ff58A841 = 0x7f060083;

    public static final int color_kf = 0x7f060084;

    public static final int color_line = 0x7f060085;

    public static final int color_main_tone = 0x7f060086;

    public static final int color_orange = 0x7f060087;

    public static final int color_orange_FF7437 = 0x7f060088;

    public static final int color_red_33ec7a82 = 0x7f060089;

    public static final int color_red_E23835 = 0x7f06008a;

    public static final int color_red_ED5560 = 0x7f06008b;

    public static final int color_red_F06992 = 0x7f06008c;

    public static final int color_red_F50B2B = 0x7f06008d;

    public static final int color_red_F62A39 = 0x7f06008e;

    public static final int color_red_FEF1F2 = 0x7f06008f;

    public static final int color_red_fe7d5d = 0x7f060090;

    public static final int color_red_ff4715 = 0x7f060091;

    public static final int color_red_ffb5a1 = 0x7f060092;

    public static final int color_tabbar_nor = 0x7f060093;

    public static final int color_text_annotation = 0x7f060094;

    public static final int color_text_main = 0x7f060095;

    public static final int color_text_secondary = 0x7f060096;

    public static final int color_text_white = 0x7f060097;

    public static final int color_text_white_annotation = 0x7f060098;

    public static final int color_text_white_secondary = 0x7f060099;

    public static final int color_transparent = 0x7f06009a;

    public static final int color_white = 0x7f06009b;

    public static final int color_white_FFFEFF = 0x7f06009c;

    public static final int color_white_f4fbff = 0x7f06009d;

    public static final int color_white_navbar = 0x7f06009e;

    public static final int color_yellow_26FCC478 = 0x7f06009f;

    public static final int color_yellow_885923 = 0x7f0600a0;

    public static final int color_yellow_FFAA2F = 0x7f0600a1;

    public static final int color_yellow_f9c377 = 0x7f0600a2;

    public static final int color_yellow_f9d189 = 0x7f0600a3;

    public static final int color_yellow_ff8f00 = 0x7f0600a4;

    public static final int color_yellow_ffa82e = 0x7f0600a5;

    public static final int color_yellow_ffb802 = 0x7f0600a6;

    public static final int gray_26 = 0x7f0600ef;

    public static final int gray_73 = 0x7f0600f0;

    public static final int gray_808080 = 0x7f0600f1;

    public static final int gray_e6 = 0x7f0600f2;

    public static final int gray_fa = 0x7f0600f3;

    public static final int green_72B85F = 0x7f0600f5;

    public static final int image_overlay_false = 0x7f060104;

    public static final int image_overlay_true = 0x7f060105;

    public static final int line_color = 0x7f06010b;

    public static final int pickerview_bgColor_default = 0x7f060169;

    public static final int pickerview_bgColor_overlay = 0x7f06016a;

    public static final int pickerview_bg_topbar = 0x7f06016b;

    public static final int pickerview_timebtn_nor = 0x7f06016c;

    public static final int pickerview_timebtn_pre = 0x7f06016d;

    public static final int pickerview_topbar_title = 0x7f06016e;

    public static final int pickerview_wheelview_textcolor_center = 0x7f06016f;

    public static final int pickerview_wheelview_textcolor_divider = 0x7f060170;

    public static final int pickerview_wheelview_textcolor_out = 0x7f060171;

    public static final int possible_result_points = 0x7f060173;

    public static final int purple_200 = 0x7f0601a7;

    public static final int purple_500 = 0x7f0601a8;

    public static final int purple_700 = 0x7f0601a9;

    public static final int red_FFDD504F = 0x7f0601ab;

    public static final int red_e796b8 = 0x7f0601ac;

    public static final int red_ed5560 = 0x7f0601ad;

    public static final int result_view = 0x7f0601ae;

    public static final int tab_color_false = 0x7f0601c4;

    public static final int tab_color_true = 0x7f0601c5;

    public static final int teal_200 = 0x7f0601c6;

    public static final int teal_700 = 0x7f0601c7;

    public static final int transparent = 0x7f0601cd;

    public static final int transparent_background = 0x7f0601ce;

    public static final int transparent_background_button = 0x7f0601cf;

    public static final int transparent_db = 0x7f0601d0;

    public static final int transparent_white = 0x7f0601d1;

    public static final int viewfinder_mask = 0x7f060230;

    public static final int white = 0x7f060231;

    public static final int white_ccffffff = 0x7f060232;

    public static final int white_df = 0x7f060233;

    public static final int yellow_E5C741 = 0x7f060234;

    public static final int yellow_FCDA61 = 0x7f060235;

    public static final int yellow_fff6eb = 0x7f060236;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 0x7f070052;

    public static final int activity_vertical_margin = 0x7f070053;

    public static final int bottom_margin = 0x7f070055;

    public static final int customactivityoncrash_error_activity_error_details_text_size = 0x7f070061;

    public static final int dimen_10dp = 0x7f070095;

    public static final int dimen_12dp = 0x7f070096;

    public static final int dimen_13dp = 0x7f070097;

    public static final int dimen_15dp = 0x7f070098;

    public static final int dimen_16dp = 0x7f070099;

    public static final int dimen_18dp = 0x7f07009a;

    public static final int dimen_20dp = 0x7f07009b;

    public static final int dimen_24dp = 0x7f07009c;

    public static final int dimen_25dp = 0x7f07009d;

    public static final int dimen_26dp = 0x7f07009e;

    public static final int dimen_2dp = 0x7f07009f;

    public static final int dimen_32dp = 0x7f0700a0;

    public static final int dimen_36dp = 0x7f0700a1;

    public static final int dimen_40dp = 0x7f0700a2;

    public static final int dimen_42dp = 0x7f0700a3;

    public static final int dimen_44dp = 0x7f0700a4;

    public static final int dimen_46dp = 0x7f0700a5;

    public static final int dimen_48dp = 0x7f0700a6;

    public static final int dimen_4dp = 0x7f0700a7;

    public static final int dimen_52dp = 0x7f0700a8;

    public static final int dimen_60dp = 0x7f0700a9;

    public static final int dimen_65dp = 0x7f0700aa;

    public static final int dimen_6dp = 0x7f0700ab;

    public static final int dimen_80dp = 0x7f0700ac;

    public static final int dimen_8dp = 0x7f0700ad;

    public static final int grid_spacing = 0x7f0700b3;

    public static final int left_margin = 0x7f0700c1;

    public static final int nav_bar_h = 0x7f0701a8;

    public static final int pickerview_textsize = 0x7f0701b8;

    public static final int pickerview_topbar_btn_textsize = 0x7f0701b9;

    public static final int pickerview_topbar_height = 0x7f0701ba;

    public static final int pickerview_topbar_padding = 0x7f0701bb;

    public static final int pickerview_topbar_title_textsize = 0x7f0701bc;

    public static final int table_cell_title = 0x7f0701c1;

    public static final int text_10sp = 0x7f0701ce;

    public static final int text_11sp = 0x7f0701cf;

    public static final int text_12sp = 0x7f0701d0;

    public static final int text_13sp = 0x7f0701d1;

    public static final int text_14sp = 0x7f0701d2;

    public static final int text_15sp = 0x7f0701d3;

    public static final int text_16sp = 0x7f0701d4;

    public static final int text_17sp = 0x7f0701d5;

    public static final int text_18sp = 0x7f0701d6;

    public static final int text_20sp = 0x7f0701d7;

    public static final int text_22sp = 0x7f0701d8;

    public static final int text_24sp = 0x7f0701d9;

    public static final int text_26sp = 0x7f0701da;

    public static final int text_48sp = 0x7f0701db;

    public static final int text_6sp = 0x7f0701dc;

    public static final int text_8sp = 0x7f0701dd;

    public static final int text_nav_size = 0x7f0701de;

    public static final int top_margin = 0x7f0701e7;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_button_blue = 0x7f080059;

    public static final int bg_default_button_selector = 0x7f08005a;

    public static final int bg_f5_rad4 = 0x7f08005b;

    public static final int bg_gray_p = 0x7f08005c;

    public static final int bg_green_selector = 0x7f08005d;

    public static final int bg_login_button = 0x7f08005e;

    public static final int bg_login_h = 0x7f08005f;

    public static final int bg_login_n = 0x7f080060;

    public static final int bg_login_other = 0x7f080061;

    public static final int bg_login_other_h = 0x7f080062;

    public static final int bg_login_other_n = 0x7f080063;

    public static final int bg_personpage_identify_btn_n = 0x7f080064;

    public static final int bg_personpage_identify_p = 0x7f080065;

    public static final int bg_privaty_left = 0x7f080066;

    public static final int bg_privaty_right = 0x7f080067;

    public static final int bg_progress_bar = 0x7f080068;

    public static final int bg_push_alert = 0x7f080069;

    public static final int bg_ripple = 0x7f08006a;

    public static final int bg_selector_gray_press = 0x7f08006b;

    public static final int bg_selector_green = 0x7f08006c;

    public static final int bg_selector_green_press = 0x7f08006d;

    public static final int bg_selector_red_no = 0x7f08006e;

    public static final int bg_selector_red_select = 0x7f08006f;

    public static final int bg_selector_tick = 0x7f080070;

    public static final int bg_server_icon = 0x7f080071;

    public static final int bg_shape_black_eb_12 = 0x7f080072;

    public static final int bg_shape_f5f5f5_2 = 0x7f080073;

    public static final int bg_shape_f5f5f5_4 = 0x7f080074;

    public static final int bg_shape_f7f7f7_50 = 0x7f080075;

    public static final int bg_shape_green_72_4 = 0x7f080076;

    public static final int bg_share_view = 0x7f080077;

    public static final int bg_toast_color = 0x7f080078;

    public static final int bg_toast_color_warr = 0x7f080079;

    public static final int bg_white_gray_selector = 0x7f08007a;

    public static final int bg_white_gray_view = 0x7f08007b;

    public static final int bg_white_n = 0x7f08007c;

    public static final int bg_white_n_n = 0x7f08007d;

    public static final int btn_red_selector = 0x7f080086;

    public static final int dialog_item_bg_only = 0x7f0800e3;

    public static final int dialog_select_left = 0x7f0800e4;

    public static final int dialog_select_right = 0x7f0800e5;

    public static final int free_dialog_bg = 0x7f0800e9;

    public static final int ic_launcher_background = 0x7f0800ee;

    public static final int ic_launcher_foreground = 0x7f0800ef;

    public static final int launch = 0x7f0800fb;

    public static final int loading_alert_dialog = 0x7f0800fc;

    public static final int oval_gray_point_4 = 0x7f080120;

    public static final int photo_choose_bg = 0x7f080121;

    public static final int progressbar = 0x7f080126;

    public static final int rec_994099ff_4 = 0x7f080164;

    public static final int rec_999_5 = 0x7f080165;

    public static final int rec_99ffffff_4 = 0x7f080166;

    public static final int rec_b2d6ff_4 = 0x7f080167;

    public static final int rec_blue_8 = 0x7f080168;

    public static final int rec_f5_2 = 0x7f080169;

    public static final int rec_f5f5f5_100 = 0x7f08016a;

    public static final int rec_f5f5f5_4 = 0x7f08016b;

    public static final int rec_f8f9fa_6 = 0x7f08016c;

    public static final int rec_fafafa_4 = 0x7f08016d;

    public static final int rec_main_4 = 0x7f08016e;

    public static final int rec_white_8 = 0x7f08016f;

    public static final int rec_white_bottom_8 = 0x7f080170;

    public static final int rec_white_point_4 = 0x7f080171;

    public static final int rec_white_top_8 = 0x7f080172;

    public static final int select_dialog_item_bg_buttom = 0x7f080186;

    public static final int select_dialog_item_bg_center = 0x7f080187;

    public static final int select_dialog_item_bg_top = 0x7f080188;

    public static final int selector_comment_ic = 0x7f080189;

    public static final int selector_green_ic = 0x7f08018a;

    public static final int selector_password = 0x7f08018b;

    public static final int selector_personpage_identify = 0x7f08018c;

    public static final int selector_pickerview_btn = 0x7f08018d;

    public static final int selector_post_awesome = 0x7f08018e;

    public static final int selector_post_awesome_white = 0x7f08018f;

    public static final int selector_post_collection = 0x7f080190;

    public static final int selector_red = 0x7f080191;

    public static final int shape_bg_white_corner_top_lr_dp8 = 0x7f080192;

    public static final int shape_blue_round = 0x7f080193;

    public static final int shape_gray_radius = 0x7f080194;

    public static final int shape_red_number = 0x7f080195;

    public static final int shape_red_radius = 0x7f080196;

    public static final int shape_red_round = 0x7f080197;

    public static final int shape_round_white_6 = 0x7f080198;

    public static final int splash = 0x7f0801a8;
  }

  public static final class id {
    private id() {}

    public static final int RecyclerView = 0x7f090007;

    public static final int accout_ll = 0x7f090031;

    public static final int accout_title_tv = 0x7f090032;

    public static final int accout_value_et = 0x7f090033;

    public static final int adver_iv = 0x7f09004f;

    public static final int arrow_1 = 0x7f09005b;

    public static final int arrow_2 = 0x7f09005c;

    public static final int arrow_3 = 0x7f09005d;

    public static final int arrow_4 = 0x7f09005e;

    public static final int back_button_icon_id = 0x7f090067;

    public static final int back_button_id = 0x7f090068;

    public static final int back_tv = 0x7f09006c;

    public static final int banner = 0x7f09006d;

    public static final int banner_classmate = 0x7f09006e;

    public static final int banner_homepage = 0x7f09006f;

    public static final int bar_progress = 0x7f090070;

    public static final int bd_tv = 0x7f090075;

    public static final int big_title_id = 0x7f09007b;

    public static final int bottom = 0x7f09007e;

    public static final int bottom_view_id = 0x7f090082;

    public static final int btnCancel = 0x7f090087;

    public static final int btnSubmit = 0x7f09008a;

    public static final int btn_comment_pop_submit = 0x7f09008e;

    public static final int btn_turn = 0x7f090096;

    public static final int button = 0x7f090098;

    public static final int button_change_content = 0x7f09009a;

    public static final int button_like = 0x7f09009b;

    public static final int button_opencomment = 0x7f09009c;

    public static final int campus_service = 0x7f0900a0;

    public static final int card_number_id = 0x7f0900a5;

    public static final int cardid_tv = 0x7f0900a6;

    public static final int cbLoopViewPager = 0x7f0900a9;

    public static final int cb_photo_preview = 0x7f0900ac;

    public static final int cell_bbxx = 0x7f0900ad;

    public static final int cell_bj = 0x7f0900ae;

    public static final int cell_card_number = 0x7f0900af;

    public static final int cell_cqhc = 0x7f0900b0;

    public static final int cell_gywm = 0x7f0900b1;

    public static final int cell_nc = 0x7f0900b2;

    public static final int cell_qhsf = 0x7f0900b3;

    public static final int cell_rlrz = 0x7f0900b4;

    public static final int cell_sjhm = 0x7f0900b5;

    public static final int cell_tx = 0x7f0900b6;

    public static final int cell_wcbd = 0x7f0900b7;

    public static final int cell_wdjf = 0x7f0900b8;

    public static final int cell_xgmm = 0x7f0900b9;

    public static final int cell_xh = 0x7f0900ba;

    public static final int cell_xm = 0x7f0900bb;

    public static final int cell_yhxy = 0x7f0900bc;

    public static final int cell_yxzc = 0x7f0900bd;

    public static final int cell_zxzh = 0x7f0900be;

    public static final int cell_zy = 0x7f0900bf;

    public static final int center = 0x7f0900c0;

    public static final int chat_iv = 0x7f0900c9;

    public static final int circle = 0x7f0900d6;

    public static final int class_tv = 0x7f0900d8;

    public static final int close_iv = 0x7f0900de;

    public static final int close_push = 0x7f0900df;

    public static final int close_tv = 0x7f0900e0;

    public static final int consLayout_other_reply = 0x7f0900e8;

    public static final int container_course = 0x7f0900eb;

    public static final int content_container = 0x7f0900ef;

    public static final int content_sl = 0x7f0900f0;

    public static final int content_tv = 0x7f0900f1;

    public static final int content_vp = 0x7f0900f2;

    public static final int customactivityoncrash_error_activity_image = 0x7f090103;

    public static final int customactivityoncrash_error_activity_more_info_button = 0x7f090104;

    public static final int customactivityoncrash_error_activity_restart_button = 0x7f090105;

    public static final int day = 0x7f090109;

    public static final int department_text_tv = 0x7f090136;

    public static final int department_tv = 0x7f090137;

    public static final int dialog_item_bt = 0x7f09013f;

    public static final int dialog_item_line = 0x7f090140;

    public static final int dialog_recycler = 0x7f090141;

    public static final int edit_tv = 0x7f09015b;

    public static final int edittext = 0x7f09015c;

    public static final int emoji_view = 0x7f09015e;

    public static final int et_comment_pop_edit = 0x7f090165;

    public static final int et_search_content = 0x7f090166;

    public static final int et_text = 0x7f090167;

    public static final int fast_cl = 0x7f09016d;

    public static final int fl_change_button = 0x7f09017e;

    public static final int fl_container = 0x7f09017f;

    public static final int fl_delete = 0x7f090180;

    public static final int fl_edit = 0x7f090181;

    public static final int fl_item_comment_awesome = 0x7f090183;

    public static final int fl_menu = 0x7f090184;

    public static final int fl_navbar = 0x7f090185;

    public static final int fl_right_more = 0x7f090186;

    public static final int fl_search_content_clearHistory = 0x7f090187;

    public static final int fl_title = 0x7f090188;

    public static final int fl_web_container = 0x7f090189;

    public static final int footer_view = 0x7f090195;

    public static final int goto_shop = 0x7f0901a5;

    public static final int group_tool_bar = 0x7f0901aa;

    public static final int head_view = 0x7f0901b0;

    public static final int height_44_textSize_14 = 0x7f0901b2;

    public static final int height_48_textSize_15 = 0x7f0901b3;

    public static final int hit_tv = 0x7f0901b5;

    public static final int hour = 0x7f0901ba;

    public static final int ico_addfriend = 0x7f0901be;

    public static final int icon = 0x7f0901bf;

    public static final int icon_ll = 0x7f0901c1;

    public static final int icon_view_id = 0x7f0901c3;

    public static final int imageView = 0x7f0901c9;

    public static final int imageView2 = 0x7f0901ca;

    public static final int imageView3 = 0x7f0901cb;

    public static final int img_icon = 0x7f0901da;

    public static final int indicator_classmate = 0x7f0901de;

    public static final int indicator_container = 0x7f0901df;

    public static final int input_cl = 0x7f0901e1;

    public static final int input_ll = 0x7f0901e2;

    public static final int item_add_pic_container = 0x7f0901e9;

    public static final int ivPost = 0x7f0901f2;

    public static final int iv_add_delete = 0x7f0901f4;

    public static final int iv_add_pic = 0x7f0901f5;

    public static final int iv_bg = 0x7f0901f6;

    public static final int iv_change_cotent = 0x7f0901f7;

    public static final int iv_comment_list_collection = 0x7f0901f8;

    public static final int iv_comment_list_comment = 0x7f0901f9;

    public static final int iv_comment_list_like = 0x7f0901fa;

    public static final int iv_course_image = 0x7f0901fb;

    public static final int iv_edit = 0x7f0901fc;

    public static final int iv_footer_view_progressbar = 0x7f0901fd;

    public static final int iv_goto_shop = 0x7f0901fe;

    public static final int iv_head = 0x7f0901ff;

    public static final int iv_header = 0x7f090200;

    public static final int iv_home_back_top = 0x7f090201;

    public static final int iv_home_menu = 0x7f090202;

    public static final int iv_home_message = 0x7f090203;

    public static final int iv_icon = 0x7f090204;

    public static final int iv_icon_11 = 0x7f090205;

    public static final int iv_image = 0x7f090206;

    public static final int iv_image_list = 0x7f090207;

    public static final int iv_img = 0x7f090208;

    public static final int iv_info_detail_collection = 0x7f090209;

    public static final int iv_info_detail_comment = 0x7f09020a;

    public static final int iv_info_detail_like = 0x7f09020b;

    public static final int iv_info_logo = 0x7f09020c;

    public static final int iv_item_comment_awesome = 0x7f09020d;

    public static final int iv_item_comment_headImage = 0x7f09020e;

    public static final int iv_list_empty_photo = 0x7f09020f;

    public static final int iv_load = 0x7f090210;

    public static final int iv_loading = 0x7f090211;

    public static final int iv_logo = 0x7f090212;

    public static final int iv_photo = 0x7f090213;

    public static final int iv_pic = 0x7f090214;

    public static final int iv_pic_1 = 0x7f090215;

    public static final int iv_pic_2 = 0x7f090216;

    public static final int iv_pic_3 = 0x7f090217;

    public static final int iv_play_video = 0x7f09021a;

    public static final int iv_right = 0x7f09021c;

    public static final int iv_scan = 0x7f09021d;

    public static final int iv_search_content_delete = 0x7f09021e;

    public static final int iv_select = 0x7f09021f;

    public static final int iv_service_logo = 0x7f090220;

    public static final int iv_toast_style_1 = 0x7f090221;

    public static final int iv_top = 0x7f090222;

    public static final int layout = 0x7f090227;

    public static final int layout_content = 0x7f090229;

    public static final int left = 0x7f09022e;

    public static final int leve_tv = 0x7f090232;

    public static final int line = 0x7f090234;

    public static final int line_v = 0x7f090237;

    public static final int line_v_2 = 0x7f090238;

    public static final int linearLayout_top = 0x7f09023a;

    public static final int list_v = 0x7f09023d;

    public static final int ll_bottom = 0x7f090240;

    public static final int ll_collection = 0x7f090244;

    public static final int ll_container = 0x7f090245;

    public static final int ll_delete = 0x7f090247;

    public static final int ll_home_menu = 0x7f090248;

    public static final int ll_home_message = 0x7f090249;

    public static final int ll_home_search = 0x7f09024a;

    public static final int ll_home_title = 0x7f09024b;

    public static final int ll_identify_status = 0x7f09024c;

    public static final int ll_info = 0x7f09024d;

    public static final int ll_integral = 0x7f09024e;

    public static final int ll_list_container = 0x7f09024f;

    public static final int ll_more = 0x7f090250;

    public static final int ll_msg = 0x7f090251;

    public static final int ll_name_card = 0x7f090252;

    public static final int ll_online_service = 0x7f090253;

    public static final int ll_reply = 0x7f090255;

    public static final int ll_report = 0x7f090256;

    public static final int ll_second_reply_container = 0x7f090257;

    public static final int ll_system_setting = 0x7f090258;

    public static final int loPageTurningPoint = 0x7f09025b;

    public static final int loading = 0x7f09025c;

    public static final int login_tv = 0x7f09025e;

    public static final int logout_bt = 0x7f09025f;

    public static final int mBtn_Cancel = 0x7f090261;

    public static final int mTv_Title = 0x7f090262;

    public static final int major_tv = 0x7f09026a;

    public static final int message = 0x7f090287;

    public static final int message_tv = 0x7f090288;

    public static final int min = 0x7f09028b;

    public static final int month = 0x7f09028d;

    public static final int name_tv = 0x7f0902af;

    public static final int nan_bar = 0x7f0902b0;

    public static final int nav_bar = 0x7f0902b1;

    public static final int navbar_title_tv_id = 0x7f0902b2;

    public static final int no = 0x7f0902bd;

    public static final int no_data = 0x7f0902c0;

    public static final int normal = 0x7f0902c2;

    public static final int number = 0x7f0902c8;

    public static final int number_text_tv = 0x7f0902c9;

    public static final int open_push = 0x7f0902cd;

    public static final int open_push_bt = 0x7f0902ce;

    public static final int options1 = 0x7f0902cf;

    public static final int options2 = 0x7f0902d0;

    public static final int options3 = 0x7f0902d1;

    public static final int optionspicker = 0x7f0902d2;

    public static final int other_tv = 0x7f0902d4;

    public static final int other_txt = 0x7f0902d5;

    public static final int outmost_container = 0x7f0902d7;

    public static final int password_ll = 0x7f0902e2;

    public static final int pb_loading = 0x7f0902e6;

    public static final int phone_iv = 0x7f0902ea;

    public static final int phone_tv = 0x7f0902eb;

    public static final int photoView_pop = 0x7f0902ec;

    public static final int placeholder_v = 0x7f0902f1;

    public static final int protocol_fl = 0x7f0902fe;

    public static final int protocol_tag = 0x7f0902ff;

    public static final int protocol_tv = 0x7f090300;

    public static final int ps_code_tv = 0x7f090301;

    public static final int ps_text_tv = 0x7f090308;

    public static final int ps_value_et = 0x7f090313;

    public static final int rc_list = 0x7f09031a;

    public static final int read_tag = 0x7f09031b;

    public static final int rect = 0x7f09031c;

    public static final int recycler_view = 0x7f090320;

    public static final int register_tv = 0x7f090322;

    public static final int reply_button = 0x7f090324;

    public static final int reply_button_icon = 0x7f090325;

    public static final int reply_button_tv = 0x7f090326;

    public static final int reply_list = 0x7f090327;

    public static final int reply_list_icon = 0x7f090328;

    public static final int reply_list_tv = 0x7f090329;

    public static final int right = 0x7f09032c;

    public static final int rl_comment_list_collection = 0x7f090332;

    public static final int rl_comment_list_like = 0x7f090333;

    public static final int rl_info_detail_collection = 0x7f090334;

    public static final int rl_info_detail_comment = 0x7f090335;

    public static final int rl_info_detail_like = 0x7f090336;

    public static final int rl_webview_container = 0x7f090339;

    public static final int role_tv = 0x7f09033a;

    public static final int root_id = 0x7f09033e;

    public static final int rv_course = 0x7f090345;

    public static final int rv_data = 0x7f090346;

    public static final int rv_discuss = 0x7f090347;

    public static final int rv_emoji = 0x7f090348;

    public static final int rv_image = 0x7f090349;

    public static final int rv_info_detail = 0x7f09034b;

    public static final int rv_search_history = 0x7f09034f;

    public static final int rv_search_item = 0x7f090350;

    public static final int rv_service = 0x7f090351;

    public static final int rv_topbar = 0x7f090353;

    public static final int save_bt = 0x7f090354;

    public static final int scan_tip = 0x7f09035c;

    public static final int school_text_tv = 0x7f09036c;

    public static final int school_tv = 0x7f09036d;

    public static final int scroll_view = 0x7f090373;

    public static final int scroller = 0x7f090375;

    public static final int second = 0x7f090380;

    public static final int select_protocol = 0x7f090384;

    public static final int service_ll = 0x7f090389;

    public static final int sfl = 0x7f09038b;

    public static final int share_qq = 0x7f09038c;

    public static final int share_wx_but = 0x7f09038d;

    public static final int share_wx_pyq = 0x7f09038e;

    public static final int show_ps_iv = 0x7f090395;

    public static final int show_text_id = 0x7f090396;

    public static final int size_tv = 0x7f0903a2;

    public static final int space_line_id = 0x7f0903b1;

    public static final int sr_refresh = 0x7f0903ba;

    public static final int srv_second_discuss = 0x7f0903be;

    public static final int srv_youth_comment_list = 0x7f0903bf;

    public static final int status_bar_view_id = 0x7f0903cf;

    public static final int statusbarutil_fake_status_bar_view = 0x7f0903d0;

    public static final int statusbarutil_translucent_view = 0x7f0903d1;

    public static final int step_bar = 0x7f0903d2;

    public static final int step_hit = 0x7f0903d3;

    public static final int subTitle_tv = 0x7f0903d6;

    public static final int surface = 0x7f0903dd;

    public static final int sv_emoji = 0x7f0903de;

    public static final int swipeRecyclerView = 0x7f0903df;

    public static final int tabbar_tl = 0x7f0903ef;

    public static final int tabbar_view_id = 0x7f0903f0;

    public static final int tag_tv = 0x7f0903fb;

    public static final int team_id = 0x7f0903ff;

    public static final int team_number = 0x7f090400;

    public static final int textView = 0x7f09040c;

    public static final int textView2 = 0x7f09040d;

    public static final int textView3 = 0x7f09040e;

    public static final int textView4 = 0x7f09040f;

    public static final int textview_right_text = 0x7f090422;

    public static final int time_tv = 0x7f090424;

    public static final int timepicker = 0x7f090425;

    public static final int tit_tv = 0x7f090426;

    public static final int title = 0x7f090427;

    public static final int title_container = 0x7f09042b;

    public static final int title_tv = 0x7f09042f;

    public static final int title_view_id = 0x7f090430;

    public static final int top = 0x7f090434;

    public static final int top_bar = 0x7f090436;

    public static final int top_line = 0x7f090437;

    public static final int top_ll = 0x7f090438;

    public static final int tvTitle = 0x7f090446;

    public static final int tv_agreement = 0x7f090447;

    public static final int tv_button = 0x7f09044a;

    public static final int tv_cancel = 0x7f09044b;

    public static final int tv_comment_list_comment = 0x7f09044d;

    public static final int tv_comment_list_commentCount = 0x7f09044e;

    public static final int tv_comment_list_likeCount = 0x7f09044f;

    public static final int tv_commentcount = 0x7f090450;

    public static final int tv_company = 0x7f090451;

    public static final int tv_content = 0x7f090452;

    public static final int tv_course = 0x7f090453;

    public static final int tv_courseName = 0x7f090454;

    public static final int tv_course_title = 0x7f090455;

    public static final int tv_course_type = 0x7f090456;

    public static final int tv_create_time = 0x7f090457;

    public static final int tv_delete = 0x7f09045c;

    public static final int tv_desc = 0x7f09045d;

    public static final int tv_emoji = 0x7f090461;

    public static final int tv_identify_status = 0x7f090463;

    public static final int tv_index = 0x7f090464;

    public static final int tv_info_detail_comment = 0x7f090465;

    public static final int tv_info_detail_commentCount = 0x7f090466;

    public static final int tv_info_detail_createDate = 0x7f090467;

    public static final int tv_info_detail_likeCount = 0x7f090468;

    public static final int tv_info_detail_moreComment = 0x7f090469;

    public static final int tv_info_detail_remmentCount = 0x7f09046a;

    public static final int tv_info_title = 0x7f09046b;

    public static final int tv_item_comment_content = 0x7f09046c;

    public static final int tv_item_comment_count = 0x7f09046d;

    public static final int tv_item_comment_createDate = 0x7f09046e;

    public static final int tv_item_comment_nickName = 0x7f09046f;

    public static final int tv_life_title = 0x7f090470;

    public static final int tv_list_empty_msg = 0x7f090471;

    public static final int tv_list_empty_next = 0x7f090472;

    public static final int tv_mine = 0x7f090474;

    public static final int tv_more = 0x7f090475;

    public static final int tv_msg_count = 0x7f090476;

    public static final int tv_name = 0x7f090477;

    public static final int tv_number = 0x7f090478;

    public static final int tv_other_reply = 0x7f090479;

    public static final int tv_page_view = 0x7f09047a;

    public static final int tv_person_num = 0x7f09047b;

    public static final int tv_pop_privacy_agree = 0x7f09047c;

    public static final int tv_pop_privacy_disagree = 0x7f09047d;

    public static final int tv_pop_privacy_tip = 0x7f09047e;

    public static final int tv_reply = 0x7f090481;

    public static final int tv_search_content_cancel = 0x7f090484;

    public static final int tv_search_history = 0x7f090485;

    public static final int tv_sendview = 0x7f090487;

    public static final int tv_service_content = 0x7f090488;

    public static final int tv_service_name = 0x7f090489;

    public static final int tv_service_title = 0x7f09048a;

    public static final int tv_site = 0x7f09048b;

    public static final int tv_tag = 0x7f09048c;

    public static final int tv_teacher_name = 0x7f09048d;

    public static final int tv_text = 0x7f09048e;

    public static final int tv_time = 0x7f09048f;

    public static final int tv_title = 0x7f090490;

    public static final int tv_toast_style_1 = 0x7f090491;

    public static final int tv_totalReplyCount = 0x7f090492;

    public static final int tv_user_level = 0x7f090494;

    public static final int tv_view_num = 0x7f090495;

    public static final int type_view = 0x7f090496;

    public static final int unred_view_id = 0x7f09059e;

    public static final int user_tv = 0x7f0905a1;

    public static final int v_line = 0x7f0905a2;

    public static final int v_unread = 0x7f0905a3;

    public static final int version_tv = 0x7f0905a4;

    public static final int view_bottom_line = 0x7f0905b0;

    public static final int view_botton = 0x7f0905b1;

    public static final int view_disscuss_count = 0x7f0905b3;

    public static final int view_disscuss_count_2 = 0x7f0905b4;

    public static final int view_emoji = 0x7f0905b5;

    public static final int view_empty = 0x7f0905b6;

    public static final int view_emtpy = 0x7f0905b7;

    public static final int view_line = 0x7f0905b8;

    public static final int view_loadMore = 0x7f0905b9;

    public static final int vp_classmate = 0x7f0905c6;

    public static final int web_info_detail_view = 0x7f0905cb;

    public static final int web_view = 0x7f0905cc;

    public static final int wifi_hit_tv = 0x7f0905d0;

    public static final int wifi_text_tv = 0x7f0905d1;

    public static final int year = 0x7f0905de;

    public static final int yes = 0x7f0905df;
  }

  public static final class integer {
    private integer() {}

    public static final int animation_default_duration = 0x7f0a0002;
  }

  public static final class layout {
    private layout() {}

    public static final int acitvity_auth = 0x7f0c001c;

    public static final int activity_base = 0x7f0c001d;

    public static final int activity_collect = 0x7f0c001e;

    public static final int activity_comment_list = 0x7f0c001f;

    public static final int activity_course = 0x7f0c0020;

    public static final int activity_edit_campus = 0x7f0c0021;

    public static final int activity_face = 0x7f0c0023;

    public static final int activity_frame = 0x7f0c0024;

    public static final int activity_image_show = 0x7f0c0025;

    public static final int activity_info_details = 0x7f0c0026;

    public static final int activity_info_tabber = 0x7f0c0027;

    public static final int activity_launch = 0x7f0c0028;

    public static final int activity_login = 0x7f0c0029;

    public static final int activity_main = 0x7f0c002a;

    public static final int activity_message = 0x7f0c002b;

    public static final int activity_nick_name = 0x7f0c002c;

    public static final int activity_read = 0x7f0c002d;

    public static final int activity_search = 0x7f0c002e;

    public static final int activity_search_result = 0x7f0c002f;

    public static final int activity_server_list = 0x7f0c0030;

    public static final int activity_setting = 0x7f0c0031;

    public static final int activity_swith_identity = 0x7f0c0032;

    public static final int activity_uniapp = 0x7f0c0035;

    public static final int activity_user = 0x7f0c0036;

    public static final int activity_web = 0x7f0c0037;

    public static final int activtiy_guide = 0x7f0c0038;

    public static final int activtiy_message_info = 0x7f0c0039;

    public static final int alert_dlg_layout = 0x7f0c003a;

    public static final int alert_dlg_version_layout = 0x7f0c003b;

    public static final int base_empty = 0x7f0c003c;

    public static final int base_retry = 0x7f0c003d;

    public static final int campus_search_info = 0x7f0c003e;

    public static final int customactivityoncrash_default_error_activity = 0x7f0c0040;

    public static final int emoji_item = 0x7f0c0071;

    public static final int fragment_campus = 0x7f0c0073;

    public static final int fragment_classmate = 0x7f0c0074;

    public static final int fragment_home = 0x7f0c0075;

    public static final int fragment_info_list = 0x7f0c0076;

    public static final int fragment_mine = 0x7f0c0077;

    public static final int fragment_server = 0x7f0c0078;

    public static final int frgment_course_list = 0x7f0c0079;

    public static final int header_alumnus = 0x7f0c007a;

    public static final int include_pickerview_topbar = 0x7f0c0086;

    public static final int include_viewpager = 0x7f0c0087;

    public static final int item_alumnus_header_service = 0x7f0c0088;

    public static final int item_alumnus_info = 0x7f0c0089;

    public static final int item_association = 0x7f0c008a;

    public static final int item_course = 0x7f0c008b;

    public static final int item_search_group = 0x7f0c008c;

    public static final int item_search_service = 0x7f0c008d;

    public static final int item_search_title = 0x7f0c008e;

    public static final int item_server = 0x7f0c008f;

    public static final int item_server_category_grid = 0x7f0c0090;

    public static final int item_server_grid = 0x7f0c0091;

    public static final int item_server_hot_service = 0x7f0c0092;

    public static final int item_server_my_grid = 0x7f0c0093;

    public static final int item_server_special_banner = 0x7f0c0094;

    public static final int layout_basepickerview = 0x7f0c0095;

    public static final int layout_discuss_list = 0x7f0c0096;

    public static final int layout_emoji_view = 0x7f0c0097;

    public static final int layout_footer_view = 0x7f0c0098;

    public static final int layout_input_box = 0x7f0c0099;

    public static final int layout_load_more_recyclerview = 0x7f0c009a;

    public static final int layout_search_bar = 0x7f0c009b;

    public static final int layout_swipe_recyclerview = 0x7f0c009c;

    public static final int layout_toast_style_1 = 0x7f0c009d;

    public static final int load_alert_dialog = 0x7f0c009e;

    public static final int pager_navigator_layout = 0x7f0c00d9;

    public static final int pager_navigator_layout_no_scroll = 0x7f0c00da;

    public static final int pickerview_options = 0x7f0c00db;

    public static final int pickerview_time = 0x7f0c00dc;

    public static final int popup_menu = 0x7f0c00de;

    public static final int push_message_layout = 0x7f0c00f5;

    public static final int view_add_photo = 0x7f0c0175;

    public static final int view_add_shape_photo = 0x7f0c0176;

    public static final int view_add_square_photo = 0x7f0c0177;

    public static final int view_banner = 0x7f0c0178;

    public static final int view_campus_header = 0x7f0c0179;

    public static final int view_capmus_service = 0x7f0c017a;

    public static final int view_comment_tabbar = 0x7f0c017b;

    public static final int view_comment_tabbar_simple = 0x7f0c017c;

    public static final int view_dialog_item = 0x7f0c017d;

    public static final int view_dialog_select = 0x7f0c017e;

    public static final int view_expandable = 0x7f0c017f;

    public static final int view_flash_page = 0x7f0c0180;

    public static final int view_history_search = 0x7f0c0181;

    public static final int view_home_banner = 0x7f0c0182;

    public static final int view_home_course = 0x7f0c0183;

    public static final int view_home_course_view = 0x7f0c0184;

    public static final int view_home_discuss = 0x7f0c0185;

    public static final int view_home_header = 0x7f0c0186;

    public static final int view_home_news_big_pic = 0x7f0c0187;

    public static final int view_home_news_one_pic = 0x7f0c0188;

    public static final int view_home_news_three_pic = 0x7f0c0189;

    public static final int view_home_service = 0x7f0c018a;

    public static final int view_identity_cell = 0x7f0c018b;

    public static final int view_item_comment = 0x7f0c018c;

    public static final int view_item_info_comment = 0x7f0c018d;

    public static final int view_item_life = 0x7f0c018e;

    public static final int view_item_list_image = 0x7f0c018f;

    public static final int view_list_empty = 0x7f0c0190;

    public static final int view_loading_img = 0x7f0c0191;

    public static final int view_message_cell = 0x7f0c0192;

    public static final int view_message_group = 0x7f0c0193;

    public static final int view_message_item = 0x7f0c0194;

    public static final int view_navbar = 0x7f0c0195;

    public static final int view_page_loading = 0x7f0c0196;

    public static final int view_photo = 0x7f0c0197;

    public static final int view_photo_preview = 0x7f0c0198;

    public static final int view_pop_comment = 0x7f0c0199;

    public static final int view_pop_discuss_menu = 0x7f0c019a;

    public static final int view_pop_permission = 0x7f0c019b;

    public static final int view_pop_privacy = 0x7f0c019c;

    public static final int view_refresh = 0x7f0c019d;

    public static final int view_search_bar = 0x7f0c019e;

    public static final int view_second_discuss = 0x7f0c019f;

    public static final int view_share = 0x7f0c01a0;

    public static final int view_tabbar_item = 0x7f0c01a1;

    public static final int view_toast = 0x7f0c01a2;

    public static final int view_toast_warr = 0x7f0c01a3;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int add_server = 0x7f0e0000;

    public static final int app_ico = 0x7f0e0001;

    public static final int article_bar_share = 0x7f0e0002;

    public static final int bannarpic = 0x7f0e0003;

    public static final int bg_empty_list = 0x7f0e0004;

    public static final int camera_pop = 0x7f0e0005;

    public static final int close = 0x7f0e0006;

    public static final int close_cell = 0x7f0e0007;

    public static final int comment_bg = 0x7f0e0008;

    public static final int comment_collect = 0x7f0e0009;

    public static final int comment_collected = 0x7f0e000a;

    public static final int comment_com = 0x7f0e000b;

    public static final int comment_com_g = 0x7f0e000c;

    public static final int comment_menu = 0x7f0e000d;

    public static final int comment_perch = 0x7f0e000e;

    public static final int comment_perch_emoji = 0x7f0e000f;

    public static final int comment_reply = 0x7f0e0010;

    public static final int commom_icon_wdbl = 0x7f0e0011;

    public static final int commom_icon_wdjf = 0x7f0e0012;

    public static final int commom_icon_wdsc = 0x7f0e0013;

    public static final int commom_icon_wdxx = 0x7f0e0014;

    public static final int commom_icon_wdxx_1 = 0x7f0e0015;

    public static final int commom_icon_wdxx_2 = 0x7f0e0016;

    public static final int commom_icon_wdzj = 0x7f0e0017;

    public static final int commom_icon_xtsz = 0x7f0e0018;

    public static final int common_icon_close_2 = 0x7f0e0019;

    public static final int common_icon_tick = 0x7f0e001a;

    public static final int customactivityoncrash_error_image = 0x7f0e001b;

    public static final int del_server = 0x7f0e0025;

    public static final int emoji_1f440 = 0x7f0e0026;

    public static final int emoji_1f442 = 0x7f0e0027;

    public static final int emoji_1f443 = 0x7f0e0028;

    public static final int emoji_1f444 = 0x7f0e0029;

    public static final int emoji_1f445 = 0x7f0e002a;

    public static final int emoji_1f446 = 0x7f0e002b;

    public static final int emoji_1f44a = 0x7f0e002c;

    public static final int emoji_1f44b = 0x7f0e002d;

    public static final int emoji_1f44c = 0x7f0e002e;

    public static final int emoji_1f44d = 0x7f0e002f;

    public static final int emoji_1f44e = 0x7f0e0030;

    public static final int emoji_1f44f = 0x7f0e0031;

    public static final int emoji_1f47d = 0x7f0e0032;

    public static final int emoji_1f47f = 0x7f0e0033;

    public static final int emoji_1f4aa = 0x7f0e0034;

    public static final int emoji_1f600 = 0x7f0e0035;

    public static final int emoji_1f601 = 0x7f0e0036;

    public static final int emoji_1f602 = 0x7f0e0037;

    public static final int emoji_1f603 = 0x7f0e0038;

    public static final int emoji_1f604 = 0x7f0e0039;

    public static final int emoji_1f605 = 0x7f0e003a;

    public static final int emoji_1f606 = 0x7f0e003b;

    public static final int emoji_1f607 = 0x7f0e003c;

    public static final int emoji_1f608 = 0x7f0e003d;

    public static final int emoji_1f609 = 0x7f0e003e;

    public static final int emoji_1f60a = 0x7f0e003f;

    public static final int emoji_1f60b = 0x7f0e0040;

    public static final int emoji_1f60c = 0x7f0e0041;

    public static final int emoji_1f60d = 0x7f0e0042;

    public static final int emoji_1f60e = 0x7f0e0043;

    public static final int emoji_1f60f = 0x7f0e0044;

    public static final int emoji_1f610 = 0x7f0e0045;

    public static final int emoji_1f611 = 0x7f0e0046;

    public static final int emoji_1f612 = 0x7f0e0047;

    public static final int emoji_1f613 = 0x7f0e0048;

    public static final int emoji_1f614 = 0x7f0e0049;

    public static final int emoji_1f615 = 0x7f0e004a;

    public static final int emoji_1f616 = 0x7f0e004b;

    public static final int emoji_1f617 = 0x7f0e004c;

    public static final int emoji_1f618 = 0x7f0e004d;

    public static final int emoji_1f619 = 0x7f0e004e;

    public static final int emoji_1f61a = 0x7f0e004f;

    public static final int emoji_1f61b = 0x7f0e0050;

    public static final int emoji_1f61c = 0x7f0e0051;

    public static final int emoji_1f61d = 0x7f0e0052;

    public static final int emoji_1f61e = 0x7f0e0053;

    public static final int emoji_1f61f = 0x7f0e0054;

    public static final int emoji_1f620 = 0x7f0e0055;

    public static final int emoji_1f621 = 0x7f0e0056;

    public static final int emoji_1f622 = 0x7f0e0057;

    public static final int emoji_1f623 = 0x7f0e0058;

    public static final int emoji_1f624 = 0x7f0e0059;

    public static final int emoji_1f625 = 0x7f0e005a;

    public static final int emoji_1f626 = 0x7f0e005b;

    public static final int emoji_1f627 = 0x7f0e005c;

    public static final int emoji_1f628 = 0x7f0e005d;

    public static final int emoji_1f629 = 0x7f0e005e;

    public static final int emoji_1f62a = 0x7f0e005f;

    public static final int emoji_1f62b = 0x7f0e0060;

    public static final int emoji_1f62c = 0x7f0e0061;

    public static final int emoji_1f62d = 0x7f0e0062;

    public static final int emoji_1f62e = 0x7f0e0063;

    public static final int emoji_1f62f = 0x7f0e0064;

    public static final int emoji_1f630 = 0x7f0e0065;

    public static final int emoji_1f631 = 0x7f0e0066;

    public static final int emoji_1f632 = 0x7f0e0067;

    public static final int emoji_1f633 = 0x7f0e0068;

    public static final int emoji_1f634 = 0x7f0e0069;

    public static final int emoji_1f635 = 0x7f0e006a;

    public static final int emoji_1f636 = 0x7f0e006b;

    public static final int emoji_1f637 = 0x7f0e006c;

    public static final int emoji_2600 = 0x7f0e006d;

    public static final int emoji_2601 = 0x7f0e006e;

    public static final int emoji_2614 = 0x7f0e006f;

    public static final int emoji_263a = 0x7f0e0070;

    public static final int emoji_2668 = 0x7f0e0071;

    public static final int emoji_26c4 = 0x7f0e0072;

    public static final int emoji_26c5 = 0x7f0e0073;

    public static final int emoji_2744 = 0x7f0e0074;

    public static final int emoji_2764 = 0x7f0e0075;

    public static final int emoji_delete = 0x7f0e0076;

    public static final int goshop = 0x7f0e0077;

    public static final int home_team_iocn = 0x7f0e0078;

    public static final int ic_add_service = 0x7f0e0079;

    public static final int ic_arrow_right_2 = 0x7f0e007a;

    public static final int ic_check = 0x7f0e007b;

    public static final int ic_delete = 0x7f0e007c;

    public static final int ic_emj = 0x7f0e007d;

    public static final int ic_empty_course = 0x7f0e007e;

    public static final int ic_home_back_top = 0x7f0e007f;

    public static final int ic_home_close = 0x7f0e0080;

    public static final int ic_keyboard = 0x7f0e0081;

    public static final int ic_report = 0x7f0e0082;

    public static final int ic_search = 0x7f0e0083;

    public static final int ic_search_bar_menu = 0x7f0e0084;

    public static final int ic_search_bar_message = 0x7f0e0085;

    public static final int ic_team = 0x7f0e0086;

    public static final int ic_top = 0x7f0e0087;

    public static final int ic_uncheck = 0x7f0e0088;

    public static final int ico_play_video = 0x7f0e0089;

    public static final int icon_add_photo = 0x7f0e008a;

    public static final int icon_add_pic = 0x7f0e008b;

    public static final int icon_close = 0x7f0e008c;

    public static final int icon_collection = 0x7f0e008d;

    public static final int icon_collection_sel = 0x7f0e008e;

    public static final int icon_collection_sel2 = 0x7f0e008f;

    public static final int icon_comment = 0x7f0e0090;

    public static final int icon_head = 0x7f0e0091;

    public static final int icon_header_img_default = 0x7f0e0092;

    public static final int icon_like_nor = 0x7f0e0093;

    public static final int icon_like_nor_2 = 0x7f0e0094;

    public static final int icon_like_sel = 0x7f0e0095;

    public static final int icon_like_sel_2 = 0x7f0e0096;

    public static final int icon_more = 0x7f0e0097;

    public static final int icon_service_default = 0x7f0e0098;

    public static final int icon_service_i = 0x7f0e0099;

    public static final int icon_success = 0x7f0e009a;

    public static final int icon_tanhao_register = 0x7f0e009b;

    public static final int icon_untick = 0x7f0e009c;

    public static final int icon_zhaopian = 0x7f0e009d;

    public static final int img_popupmenu_bg = 0x7f0e00a2;

    public static final int information_oa = 0x7f0e00a3;

    public static final int information_system = 0x7f0e00a4;

    public static final int launch = 0x7f0e00a5;

    public static final int launch_bottom = 0x7f0e00a6;

    public static final int loading_01 = 0x7f0e00a7;

    public static final int loading_02 = 0x7f0e00a8;

    public static final int loading_03 = 0x7f0e00a9;

    public static final int loading_04 = 0x7f0e00aa;

    public static final int loading_05 = 0x7f0e00ab;

    public static final int loading_06 = 0x7f0e00ac;

    public static final int loading_07 = 0x7f0e00ad;

    public static final int loading_08 = 0x7f0e00ae;

    public static final int loading_09 = 0x7f0e00af;

    public static final int loading_10 = 0x7f0e00b0;

    public static final int loading_11 = 0x7f0e00b1;

    public static final int loading_12 = 0x7f0e00b2;

    public static final int message_email = 0x7f0e00b3;

    public static final int message_oa = 0x7f0e00b4;

    public static final int message_order = 0x7f0e00b5;

    public static final int message_sys = 0x7f0e00b6;

    public static final int mine_sec_zxkf = 0x7f0e00b7;

    public static final int mini = 0x7f0e00b8;

    public static final int nav_bg = 0x7f0e00b9;

    public static final int nav_fanhui = 0x7f0e00ba;

    public static final int no_data = 0x7f0e00bb;

    public static final int nodata = 0x7f0e00bc;

    public static final int p_banner = 0x7f0e00bd;

    public static final int pass_hid = 0x7f0e00be;

    public static final int pass_show = 0x7f0e00bf;

    public static final int pay_icon_xuezafei = 0x7f0e00c0;

    public static final int phone = 0x7f0e00c1;

    public static final int pic_icon = 0x7f0e00c2;

    public static final int picture_back = 0x7f0e00c3;

    public static final int placeholder = 0x7f0e00c4;

    public static final int placeholder_error = 0x7f0e00c5;

    public static final int pop = 0x7f0e00c6;

    public static final int preview_food = 0x7f0e00c7;

    public static final int preview_goods = 0x7f0e00c8;

    public static final int preview_header = 0x7f0e00c9;

    public static final int preview_store = 0x7f0e00ca;

    public static final int previewpic = 0x7f0e00cb;

    public static final int retry_verifyimage = 0x7f0e00cc;

    public static final int s_library = 0x7f0e00cd;

    public static final int s_sfk = 0x7f0e00ce;

    public static final int s_shop = 0x7f0e00cf;

    public static final int s_sys = 0x7f0e00d0;

    public static final int s_ykt = 0x7f0e00d1;

    public static final int save_photo = 0x7f0e00d2;

    public static final int share_pyq = 0x7f0e00d5;

    public static final int share_qq = 0x7f0e00d6;

    public static final int share_wx = 0x7f0e00d7;

    public static final int tab_cm_nor = 0x7f0e00d8;

    public static final int tab_cm_pre = 0x7f0e00d9;

    public static final int tab_course_nor = 0x7f0e00da;

    public static final int tab_course_pre = 0x7f0e00db;

    public static final int tab_e = 0x7f0e00dc;

    public static final int tab_e_h = 0x7f0e00dd;

    public static final int tab_home_nor = 0x7f0e00de;

    public static final int tab_home_pre = 0x7f0e00df;

    public static final int tab_life_nor = 0x7f0e00e0;

    public static final int tab_life_pre = 0x7f0e00e1;

    public static final int tab_me_nor = 0x7f0e00e2;

    public static final int tab_me_pre = 0x7f0e00e3;

    public static final int tab_oa = 0x7f0e00e4;

    public static final int tab_oa_h = 0x7f0e00e5;

    public static final int tab_order = 0x7f0e00e6;

    public static final int tab_order_h = 0x7f0e00e7;

    public static final int tab_shop_nor = 0x7f0e00e8;

    public static final int tab_shop_pre = 0x7f0e00e9;

    public static final int tab_sys = 0x7f0e00ea;

    public static final int tab_sys_h = 0x7f0e00eb;

    public static final int time = 0x7f0e00ec;

    public static final int top1 = 0x7f0e00ed;

    public static final int version_bg = 0x7f0e00ee;

    public static final int warr = 0x7f0e00ef;

    public static final int wechat = 0x7f0e00f0;
  }

  public static final class string {
    private string() {}

    public static final int alumni_info = 0x7f110023;

    public static final int app_name = 0x7f110026;

    public static final int ble_open_GPS = 0x7f110033;

    public static final int ble_open_GPS_per_tip = 0x7f110034;

    public static final int business_commen_success = 0x7f110037;

    public static final int business_share_fail = 0x7f110038;

    public static final int business_share_inspiration = 0x7f110039;

    public static final int business_share_success = 0x7f11003a;

    public static final int camera_setting_key = 0x7f11003e;

    public static final int cancel = 0x7f110040;

    public static final int collapse = 0x7f110046;

    public static final int column_hall_common_service = 0x7f110047;

    public static final int column_hall_service = 0x7f110048;

    public static final int column_hall_service_type = 0x7f110049;

    public static final int column_hall_services_more = 0x7f11004a;

    public static final int column_hall_video = 0x7f11004b;

    public static final int column_hall_work = 0x7f11004c;

    public static final int common_actual_pay = 0x7f11004d;

    public static final int common_all = 0x7f11004e;

    public static final int common_comment_success = 0x7f11004f;

    public static final int common_confirm_order = 0x7f110050;

    public static final int common_deal_success = 0x7f110051;

    public static final int common_delete = 0x7f110052;

    public static final int common_delivery_address = 0x7f110053;

    public static final int common_file_cannot_preview = 0x7f110054;

    public static final int common_hint = 0x7f110064;

    public static final int common_hour = 0x7f110065;

    public static final int common_immediate_pay = 0x7f110066;

    public static final int common_loading_fail = 0x7f110067;

    public static final int common_minute = 0x7f110068;

    public static final int common_msg_max_length = 0x7f110069;

    public static final int common_not_empty_msg = 0x7f11006a;

    public static final int common_pay_type = 0x7f11006c;

    public static final int common_report = 0x7f11006d;

    public static final int common_share = 0x7f11006e;

    public static final int common_share_inspiration = 0x7f11006f;

    public static final int confirm = 0x7f110072;

    public static final int create_time_format = 0x7f110073;

    public static final int empty_phone = 0x7f110186;

    public static final int exit_tip = 0x7f110188;

    public static final int expand = 0x7f110189;

    public static final int friendly_tip = 0x7f11018f;

    public static final int go_setting_key = 0x7f110191;

    public static final int gravity_center = 0x7f110192;

    public static final int gravity_left = 0x7f110193;

    public static final int gravity_right = 0x7f110194;

    public static final int home_column = 0x7f11019d;

    public static final int home_course = 0x7f11019e;

    public static final int home_history_empty = 0x7f11019f;

    public static final int home_history_search = 0x7f1101a0;

    public static final int home_news_pageview = 0x7f1101a1;

    public static final int home_onecard_accounts = 0x7f1101a2;

    public static final int home_search_tip = 0x7f1101a3;

    public static final int home_sure_delete_search_history = 0x7f1101a4;

    public static final int home_try_to_search = 0x7f1101a5;

    public static final int identify_audit = 0x7f1101a7;

    public static final int identify_status = 0x7f1101a8;

    public static final int inputbox_emoji = 0x7f1101aa;

    public static final int inputbox_keyboard = 0x7f1101ab;

    public static final int login_agree = 0x7f1101b0;

    public static final int login_code_empty = 0x7f1101b1;

    public static final int login_disagree = 0x7f1101b2;

    public static final int login_perators = 0x7f1101b3;

    public static final int login_phone_empty = 0x7f1101b4;

    public static final int login_privacy_tip = 0x7f1101b5;

    public static final int login_privacy_title = 0x7f1101b6;

    public static final int login_ps_empty = 0x7f1101b7;

    public static final int login_regist_tip = 0x7f1101b8;

    public static final int main_login_privacy_tip = 0x7f1101b9;

    public static final int main_privacy = 0x7f1101ba;

    public static final int main_privacy_tip = 0x7f1101bb;

    public static final int main_user_agreement = 0x7f1101bc;

    public static final int mine_building = 0x7f1101d2;

    public static final int mycenter_cell0 = 0x7f1101f7;

    public static final int mycenter_cell1 = 0x7f1101f8;

    public static final int mycenter_cell10 = 0x7f1101f9;

    public static final int mycenter_cell11 = 0x7f1101fa;

    public static final int mycenter_cell12 = 0x7f1101fb;

    public static final int mycenter_cell13 = 0x7f1101fc;

    public static final int mycenter_cell14 = 0x7f1101fd;

    public static final int mycenter_cell15 = 0x7f1101fe;

    public static final int mycenter_cell2 = 0x7f1101ff;

    public static final int mycenter_cell3 = 0x7f110200;

    public static final int mycenter_cell4 = 0x7f110201;

    public static final int mycenter_cell5 = 0x7f110202;

    public static final int mycenter_cell6 = 0x7f110203;

    public static final int mycenter_cell7 = 0x7f110204;

    public static final int mycenter_cell8 = 0x7f110205;

    public static final int mycenter_cell9 = 0x7f110206;

    public static final int mycenter_new_card = 0x7f110207;

    public static final int mycenter_new_transact = 0x7f110208;

    public static final int page_view_format = 0x7f110209;

    public static final int permission_camera = 0x7f11020f;

    public static final int permission_goto_setting = 0x7f110210;

    public static final int personal_info = 0x7f110211;

    public static final int pickerview_cancel = 0x7f110214;

    public static final int pickerview_day = 0x7f110215;

    public static final int pickerview_hours = 0x7f110216;

    public static final int pickerview_minutes = 0x7f110217;

    public static final int pickerview_month = 0x7f110218;

    public static final int pickerview_seconds = 0x7f110219;

    public static final int pickerview_submit = 0x7f11021a;

    public static final int pickerview_year = 0x7f11021b;

    public static final int qrscan_text = 0x7f110270;

    public static final int read_comment_perch = 0x7f110271;

    public static final int read_count = 0x7f110272;

    public static final int read_reply = 0x7f110273;

    public static final int read_title = 0x7f110274;

    public static final int shortcut_library = 0x7f110287;

    public static final int shortcut_sfm = 0x7f110288;

    public static final int shortcut_shop = 0x7f110289;

    public static final int shortcut_sys = 0x7f11028a;

    public static final int shortcut_ykt = 0x7f11028b;

    public static final int store_pls_agree_user_agreement_first = 0x7f11028e;

    public static final int store_price = 0x7f11028f;

    public static final int submit_comment = 0x7f110291;

    public static final int tabbar_title_course = 0x7f110298;

    public static final int time_beforeyestoday = 0x7f110299;

    public static final int time_day = 0x7f11029a;

    public static final int time_format1 = 0x7f11029b;

    public static final int time_format2 = 0x7f11029c;

    public static final int time_format3 = 0x7f11029d;

    public static final int time_format4 = 0x7f11029e;

    public static final int time_format5 = 0x7f11029f;

    public static final int time_format6 = 0x7f1102a0;

    public static final int time_hour = 0x7f1102a1;

    public static final int time_now = 0x7f1102a2;

    public static final int time_second = 0x7f1102a3;

    public static final int time_yestoday = 0x7f1102a4;

    public static final int version_big_title = 0x7f110331;

    public static final int version_cancel = 0x7f110332;

    public static final int version_exit = 0x7f110333;

    public static final int version_update = 0x7f110334;

    public static final int version_valid = 0x7f110335;

    public static final int version_wifi_title = 0x7f110336;

    public static final int web_title = 0x7f110339;

    public static final int xupdate_connecting_service = 0x7f11033a;

    public static final int xupdate_download_complete = 0x7f11033b;

    public static final int xupdate_error_check_apk_cache_dir_empty = 0x7f11033c;

    public static final int xupdate_error_check_ignored_version = 0x7f11033d;

    public static final int xupdate_error_check_json_empty = 0x7f11033e;

    public static final int xupdate_error_check_net_request = 0x7f11033f;

    public static final int xupdate_error_check_no_network = 0x7f110340;

    public static final int xupdate_error_check_no_new_version = 0x7f110341;

    public static final int xupdate_error_check_no_wifi = 0x7f110342;

    public static final int xupdate_error_check_parse = 0x7f110343;

    public static final int xupdate_error_check_updating = 0x7f110344;

    public static final int xupdate_error_download_failed = 0x7f110345;

    public static final int xupdate_error_download_permission_denied = 0x7f110346;

    public static final int xupdate_error_install_failed = 0x7f110347;

    public static final int xupdate_error_prompt_activity_destroy = 0x7f110348;

    public static final int xupdate_error_prompt_unknown = 0x7f110349;

    public static final int xupdate_lab_background_update = 0x7f11034a;

    public static final int xupdate_lab_downloading = 0x7f11034b;

    public static final int xupdate_lab_ignore = 0x7f11034c;

    public static final int xupdate_lab_install = 0x7f11034d;

    public static final int xupdate_lab_new_version_size = 0x7f11034e;

    public static final int xupdate_lab_ready_update = 0x7f11034f;

    public static final int xupdate_lab_update = 0x7f110350;

    public static final int xupdate_start_download = 0x7f110351;

    public static final int xupdate_tip_download_url_error = 0x7f110352;

    public static final int xupdate_tip_permissions_reject = 0x7f110353;
  }

  public static final class style {
    private style() {}

    public static final int EditTextP = 0x7f1200f0;

    public static final int LoadingThemeDialogWindowStyle = 0x7f1200f6;

    public static final int SplashTheme = 0x7f120144;

    public static final int TabLayoutTheme = 0x7f120145;

    public static final int Theme_ZHHS = 0x7f1201f8;

    public static final int app_theme = 0x7f1202ff;

    public static final int common_green_submit = 0x7f120300;

    public static final int custom_dialog = 0x7f120301;

    public static final int custom_dialog2 = 0x7f120302;

    public static final int dialog_bottom_full = 0x7f120305;

    public static final int load_dialog = 0x7f120308;

    public static final int mypopwindow_anim_style = 0x7f120309;

    public static final int picker_view_scale_anim = 0x7f12030a;

    public static final int picker_view_slide_anim = 0x7f12030b;

    public static final int pop_animation = 0x7f12030c;

    public static final int pop_dialog = 0x7f12030d;

    public static final int share_animation = 0x7f12030e;

    public static final int style_count_blue_round = 0x7f120311;

    public static final int style_count_red_round = 0x7f120312;

    public static final int style_count_white_round = 0x7f120313;

    public static final int style_edittext_f5f5f5 = 0x7f120314;

    public static final int style_pop_anim_alpha = 0x7f120315;

    public static final int style_pop_anim_alpha_exit = 0x7f120316;

    public static final int style_text_annotation = 0x7f120317;

    public static final int style_text_content = 0x7f120318;

    public static final int style_text_subtitle = 0x7f120319;

    public static final int style_text_title = 0x7f12031a;

    public static final int style_tv_33 = 0x7f12031b;

    public static final int style_tv_33_11 = 0x7f12031c;

    public static final int style_tv_33_12 = 0x7f12031d;

    public static final int style_tv_33_13 = 0x7f12031e;

    public static final int style_tv_33_14 = 0x7f12031f;

    public static final int style_tv_33_15 = 0x7f120320;

    public static final int style_tv_33_16 = 0x7f120321;

    public static final int style_tv_33_17 = 0x7f120322;

    public static final int style_tv_33_18 = 0x7f120323;

    public static final int style_tv_33_22 = 0x7f120324;

    public static final int style_tv_33_24 = 0x7f120325;

    public static final int style_tv_4a4d4a = 0x7f120326;

    public static final int style_tv_4a4d4a_13 = 0x7f120327;

    public static final int style_tv_4a4d4a_15 = 0x7f120328;

    public static final int style_tv_4a4d4a_17 = 0x7f120329;

    public static final int style_tv_66 = 0x7f12032a;

    public static final int style_tv_66_12 = 0x7f12032b;

    public static final int style_tv_66_14 = 0x7f12032c;

    public static final int style_tv_80 = 0x7f12032d;

    public static final int style_tv_80_10 = 0x7f12032e;

    public static final int style_tv_80_11 = 0x7f12032f;

    public static final int style_tv_80_12 = 0x7f120330;

    public static final int style_tv_80_13 = 0x7f120331;

    public static final int style_tv_80_14 = 0x7f120332;

    public static final int style_tv_80_15 = 0x7f120333;

    public static final int style_tv_80_16 = 0x7f120334;

    public static final int style_tv_80_24 = 0x7f120335;

    public static final int style_tv_brown = 0x7f120336;

    public static final int style_tv_brown_14 = 0x7f120337;

    public static final int style_tv_green = 0x7f120338;

    public static final int style_tv_green_10 = 0x7f120339;

    public static final int style_tv_green_12 = 0x7f12033a;

    public static final int style_tv_green_13 = 0x7f12033b;

    public static final int style_tv_green_14 = 0x7f12033c;

    public static final int style_tv_green_15 = 0x7f12033d;

    public static final int style_tv_green_16 = 0x7f12033e;

    public static final int style_tv_green_17 = 0x7f12033f;

    public static final int style_tv_green_26 = 0x7f120340;

    public static final int style_tv_red = 0x7f120341;

    public static final int style_tv_red_10 = 0x7f120342;

    public static final int style_tv_red_12 = 0x7f120343;

    public static final int style_tv_red_13 = 0x7f120344;

    public static final int style_tv_red_14 = 0x7f120345;

    public static final int style_tv_red_17 = 0x7f120346;

    public static final int style_tv_white = 0x7f120347;

    public static final int style_tv_white_13 = 0x7f120348;

    public static final int style_tv_white_16 = 0x7f120349;

    public static final int style_tv_white_17 = 0x7f12034a;

    public static final int transparentFrameWindowStyle = 0x7f12034c;

    public static final int view_line = 0x7f12035b;

    public static final int view_line_e0 = 0x7f12035c;

    public static final int view_line_e0_margin16 = 0x7f12035d;

    public static final int view_line_margin12 = 0x7f12035e;

    public static final int view_line_margin16 = 0x7f12035f;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] CircleImageView;

    public static final int CircleImageView_civ_border_color = 0x00000000;

    public static final int CircleImageView_civ_border_overlay = 0x00000001;

    public static final int CircleImageView_civ_border_width = 0x00000002;

    public static final int CircleImageView_civ_circle_background_color = 0x00000003;

    public static final int[] CommonEditItem;

    public static final int CommonEditItem_commonContent = 0x00000000;

    public static final int CommonEditItem_commonContentMaxLenth = 0x00000001;

    public static final int CommonEditItem_commonHint = 0x00000002;

    public static final int CommonEditItem_commonInputType = 0x00000003;

    public static final int CommonEditItem_commonStyle = 0x00000004;

    public static final int CommonEditItem_commonTitle = 0x00000005;

    public static final int[] CommonItem;

    public static final int CommonItem_des_max_line = 0x00000000;

    public static final int CommonItem_title = 0x00000001;

    public static final int[] CommonTextItem;

    public static final int CommonTextItem_arrow_direction = 0x00000000;

    public static final int CommonTextItem_text_arrow = 0x00000001;

    public static final int CommonTextItem_text_content = 0x00000002;

    public static final int CommonTextItem_text_hint = 0x00000003;

    public static final int CommonTextItem_text_title = 0x00000004;

    public static final int CommonTextItem_text_title_size = 0x00000005;

    public static final int[] ConvenientBanner;

    public static final int ConvenientBanner_autoTurningTime = 0x00000000;

    public static final int ConvenientBanner_canLoop = 0x00000001;

    public static final int[] HeaderViewPager;

    public static final int HeaderViewPager_hvp_topOffset = 0x00000000;

    public static final int[] MaxHeightRecyclerView;

    public static final int MaxHeightRecyclerView_maxHeight = 0x00000000;

    public static final int[] RoundImageView;

    public static final int RoundImageView_border_color = 0x00000000;

    public static final int RoundImageView_border_width = 0x00000001;

    public static final int RoundImageView_cover_color = 0x00000002;

    public static final int RoundImageView_round_radius = 0x00000003;

    public static final int RoundImageView_shape = 0x00000004;

    public static final int[] StateView;

    public static final int StateView_emptyResource = 0x00000000;

    public static final int StateView_loadingResource = 0x00000001;

    public static final int StateView_retryResource = 0x00000002;

    public static final int[] StickyScrollView;

    public static final int StickyScrollView_stuckShadowDrawable = 0x00000000;

    public static final int StickyScrollView_stuckShadowHeight = 0x00000001;

    public static final int[] TagFlowLayout;

    public static final int TagFlowLayout_max_select = 0x00000000;

    public static final int TagFlowLayout_tag_gravity = 0x00000001;

    public static final int[] pickerview;

    public static final int pickerview_wheelview_dividerColor = 0x00000000;

    public static final int pickerview_wheelview_gravity = 0x00000001;

    public static final int pickerview_wheelview_lineSpacingMultiplier = 0x00000002;

    public static final int pickerview_wheelview_textColorCenter = 0x00000003;

    public static final int pickerview_wheelview_textColorOut = 0x00000004;

    public static final int pickerview_wheelview_textSize = 0x00000005;

    static {
      CircleImageView = new int[] {
          0x7f0400d0, 0x7f0400d1, 0x7f0400d2, 0x7f0400d3
      };
      CommonEditItem = new int[] {
          0x7f040100, 0x7f040101, 0x7f040102, 0x7f040103, 0x7f040104, 0x7f040105
      };
      CommonItem = new int[] {
          0x7f040149, 0x7f040446
      };
      CommonTextItem = new int[] {
          0x7f040040, 0x7f040428, 0x7f040429, 0x7f04042a, 0x7f04042b, 0x7f04042c
      };
      ConvenientBanner = new int[] {
          0x7f04004c, 0x7f040090
      };
      HeaderViewPager = new int[] {
          0x7f0401e0
      };
      MaxHeightRecyclerView = new int[] {
          0x7f0402b0
      };
      RoundImageView = new int[] {
          0x7f04006f, 0x7f040070, 0x7f040131, 0x7f04035a, 0x7f040394
      };
      StateView = new int[] {
          0x7f04016e, 0x7f04028c, 0x7f04034a
      };
      StickyScrollView = new int[] {
          0x7f0403ce, 0x7f0403cf
      };
      TagFlowLayout = new int[] {
          0x7f0402b6, 0x7f0403fb
      };
      pickerview = new int[] {
          0x7f0404ae, 0x7f0404af, 0x7f0404b0, 0x7f0404b1, 0x7f0404b2, 0x7f0404b3
      };
    }
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f140000;

    public static final int data_extraction_rules = 0x7f140001;

    public static final int filepaths = 0x7f140003;

    public static final int network_security_config = 0x7f140004;

    public static final int update_file_provider = 0x7f140008;
  }
}
