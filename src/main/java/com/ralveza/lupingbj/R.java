package com.ralveza.lupingbj;

public final class R {

    private R() {}

    public static final class array {
        private array() {}

        public static final int share_classname_arrs = 2130903045;

        public static final int share_icon_arrs = 2130903046;

        public static final int share_name_arrs = 2130903047;

        public static final int share_packname_arrs = 2130903048;
    }

    public static final class attr {
        private attr() {}

        public static final int bg_background = 2130771968;

        public static final int bottom_Margin = 2130968726;

        public static final int ios = 2130969235;

        public static final int leftImage = 2130771969;

        public static final int leftSwipe = 2130969458;

        public static final int left_Margin = 2130969459;

        public static final int lineSpace = 2130969466;

        public static final int maxLine = 2130969539;

        public static final int midText = 2130771970;

        public static final int mid_textColor = 2130771971;

        public static final int rightImage = 2130771972;

        public static final int rightText = 2130771973;

        public static final int rightTextDrawable = 2130771974;

        public static final int right_Margin = 2130970112;

        public static final int swipeEnable = 2130970303;

        public static final int textColor = 2130970386;

        public static final int textSize = 2130970404;

        public static final int top_Margin = 2130970465;

        public static final int typeFace = 2130970489;
    }

    public static final class color {
        private color() {}

        public static final int black = 2131099753;

        public static final int blue = 2131099757;

        public static final int colorAccent = 2131099797;

        public static final int colorPrimary = 2131099798;

        public static final int colorPrimaryDark = 2131099799;

        public static final int color_333 = 2131099805;

        public static final int color_666 = 2131099807;

        public static final int color_999 = 2131099810;

        public static final int color_accent = 2131099812;

        public static final int purple_200 = 2131100477;

        public static final int purple_500 = 2131100479;

        public static final int purple_700 = 2131100480;

        public static final int teal_200 = 2131100555;

        public static final int teal_700 = 2131100556;

        public static final int translate = 2131100573;

        public static final int transparent_30 = 2131100590;

        public static final int white = 2131100614;
    }

    public static final class dimen {
        private dimen() {}

        public static final int dp_1 = 2131165376;

        public static final int dp_10 = 2131165377;

        public static final int dp_100 = 2131165378;

        public static final int dp_11 = 2131165383;

        public static final int dp_12 = 2131165386;

        public static final int dp_13 = 2131165391;

        public static final int dp_14 = 2131165395;

        public static final int dp_15 = 2131165399;

        public static final int dp_18 = 2131165410;

        public static final int dp_180 = 2131165411;

        public static final int dp_20 = 2131165419;

        public static final int dp_200 = 2131165420;

        public static final int dp_22 = 2131165424;

        public static final int dp_24 = 2131165429;

        public static final int dp_25 = 2131165432;

        public static final int dp_28 = 2131165440;

        public static final int dp_3 = 2131165444;

        public static final int dp_30 = 2131165445;

        public static final int dp_32 = 2131165448;

        public static final int dp_34 = 2131165452;

        public static final int dp_40 = 2131165459;

        public static final int dp_44 = 2131165462;

        public static final int dp_50 = 2131165468;

        public static final int dp_56 = 2131165475;

        public static final int dp_6 = 2131165478;

        public static final int dp_7 = 2131165486;

        public static final int dp_8 = 2131165496;

        public static final int dp_86 = 2131165500;

        public static final int sp_10 = 2131166188;

        public static final int sp_11 = 2131166190;

        public static final int sp_12 = 2131166191;

        public static final int sp_13 = 2131166193;

        public static final int sp_14 = 2131166194;

        public static final int sp_15 = 2131166196;

        public static final int sp_16 = 2131166197;

        public static final int sp_18 = 2131166199;

        public static final int sp_20 = 2131166201;

        public static final int sp_22 = 2131166203;

        public static final int sp_24 = 2131166204;
    }

    public static final class drawable {
        private drawable() {}

        public static final int dialog_progress_background = 2131231144;

        public static final int ic_launcher_background = 2131231450;

        public static final int loading_web_progress = 2131231877;

        public static final int selector_common_deleted_bg = 2131232018;

        public static final int selector_common_white_to_gray_bg = 2131232019;

        public static final int shape_btn_open_vip = 2131232024;

        public static final int shape_btn_search = 2131232025;

        public static final int shape_common_circular_white_bg = 2131232028;

        public static final int shape_common_circular_white_line_bg = 2131232029;

        public static final int shape_common_corners_04_blue_bg = 2131232030;

        public static final int shape_common_corners_06_blue_line_bg = 2131232031;

        public static final int shape_common_corners_06_gray_line_bg = 2131232032;

        public static final int shape_common_corners_06_red_line_bg = 2131232033;

        public static final int shape_common_corners_10_white_bg = 2131232034;

        public static final int shape_common_corners_12_gray_bg = 2131232035;

        public static final int shape_common_corners_12_white_bg = 2131232036;

        public static final int shape_common_corners_14_white_bg = 2131232037;

        public static final int shape_common_corners_30_blue_bg = 2131232038;

        public static final int shape_common_delete_content = 2131232039;

        public static final int shape_common_disable_bg = 2131232040;

        public static final int shape_common_edit_bg = 2131232041;

        public static final int shape_common_gray_bg = 2131232042;

        public static final int shape_common_white_bg = 2131232044;

        public static final int shape_count_down_corners_06_bg = 2131232045;

        public static final int shape_horizontal_screen_bg = 2131232049;

        public static final int shape_member_detail_bg_nor = 2131232052;

        public static final int shape_member_detail_bg_sel = 2131232053;

        public static final int shape_member_pay_bg = 2131232054;

        public static final int shape_mine_header_bg = 2131232055;

        public static final int shape_record_run_bg = 2131232058;

        public static final int shape_record_screencap_time_bg = 2131232059;

        public static final int shape_retention_left_line = 2131232063;

        public static final int shape_retention_right_line = 2131232064;

        public static final int shape_save_photo_background = 2131232065;

        public static final int shape_search_bg = 2131232066;

        public static final int shape_select_default_bg = 2131232067;

        public static final int shape_sure_pay_bg = 2131232069;

        public static final int shape_time_bg = 2131232070;

        public static final int shape_vertical_screen_bg = 2131232071;

        public static final int shape_window_menu_bg = 2131232073;

        public static final int thumb = 2131232099;

        public static final int track = 2131232104;
    }

    public static final class id {
        private id() {}

        public static final int app_progress_layout = 2131362223;

        public static final int app_progressbar = 2131362224;

        public static final int app_progressbar_hint = 2131362225;

        public static final int bottom_layout = 2131362258;

        public static final int btn_next = 2131362273;

        public static final int btn_pay = 2131362274;

        public static final int btn_switch = 2131362276;

        public static final int checkbox = 2131362317;

        public static final int content = 2131362366;

        public static final int dialog_video_1 = 2131362419;

        public static final int dialog_video_2 = 2131362420;

        public static final int dialog_video_3 = 2131362421;

        public static final int dialog_video_4 = 2131362422;

        public static final int dialog_video_5 = 2131362423;

        public static final int edit_content = 2131362457;

        public static final int edit_feedback_cont = 2131362458;

        public static final int edit_phone = 2131362460;

        public static final int edit_search_text = 2131362462;

        public static final int frame_content = 2131362574;

        public static final int gui_img = 2131362607;

        public static final int head_background = 2131364335;

        public static final int head_left_image = 2131364336;

        public static final int head_right_image = 2131364337;

        public static final int head_right_layout = 2131364338;

        public static final int head_right_text = 2131364339;

        public static final int head_text_mid = 2131364340;

        public static final int header_layout = 2131362611;

        public static final int ic_user_face = 2131362642;

        public static final int img_is_new = 2131362666;

        public static final int item_vip_pay = 2131362742;

        public static final int iv_ali = 2131362745;

        public static final int iv_clear_edit = 2131362758;

        public static final int iv_close = 2131362759;

        public static final int iv_crop = 2131362762;

        public static final int iv_dialog_close = 2131362765;

        public static final int iv_dot = 2131362766;

        public static final int iv_download = 2131362767;

        public static final int iv_fun_01 = 2131362772;

        public static final int iv_fun_02 = 2131362773;

        public static final int iv_fun_03 = 2131362774;

        public static final int iv_fun_04 = 2131362775;

        public static final int iv_hl_screencap = 2131362776;

        public static final int iv_hl_screencap_left = 2131362777;

        public static final int iv_hl_screencap_right = 2131362778;

        public static final int iv_logo = 2131362781;

        public static final int iv_more = 2131362784;

        public static final int iv_record_hint = 2131362792;

        public static final int iv_record_thumb = 2131362793;

        public static final int iv_select_01 = 2131362798;

        public static final int iv_select_02 = 2131362799;

        public static final int iv_select_03 = 2131362800;

        public static final int iv_select_ali = 2131362801;

        public static final int iv_select_wechat = 2131362802;

        public static final int iv_share_icon = 2131362803;

        public static final int iv_show_float = 2131362804;

        public static final int iv_top_logo = 2131362810;

        public static final int iv_video_sign = 2131362815;

        public static final int iv_video_thumb = 2131362816;

        public static final int iv_vl_screencap = 2131362817;

        public static final int iv_vl_screencap_left = 2131362818;

        public static final int iv_vl_screencap_right = 2131362819;

        public static final int iv_wechat = 2131362820;

        public static final int layout_ali_pay = 2131363407;

        public static final int layout_audio_01 = 2131363408;

        public static final int layout_audio_02 = 2131363409;

        public static final int layout_audio_03 = 2131363410;

        public static final int layout_bottom_info = 2131363412;

        public static final int layout_btns = 2131363413;

        public static final int layout_cancel = 2131363414;

        public static final int layout_cont = 2131363420;

        public static final int layout_dialog = 2131363421;

        public static final int layout_hl_screencap = 2131363423;

        public static final int layout_item_01 = 2131363424;

        public static final int layout_item_02 = 2131363425;

        public static final int layout_item_03 = 2131363426;

        public static final int layout_item_04 = 2131363427;

        public static final int layout_item_05 = 2131363428;

        public static final int layout_item_06 = 2131363429;

        public static final int layout_item_07 = 2131363430;

        public static final int layout_item_08 = 2131363431;

        public static final int layout_item_09 = 2131363432;

        public static final int layout_logout = 2131363434;

        public static final int layout_look_video = 2131363435;

        public static final int layout_member = 2131363436;

        public static final int layout_menu = 2131363437;

        public static final int layout_open_vip = 2131363438;

        public static final int layout_pay_ali = 2131363440;

        public static final int layout_pay_wechat = 2131363441;

        public static final int layout_thumb = 2131363445;

        public static final int layout_user_info = 2131363446;

        public static final int layout_vl_screencap = 2131363448;

        public static final int layout_wechat_pay = 2131363449;

        public static final int ll_vip = 2131364341;

        public static final int monospace = 2131363540;

        public static final int normal = 2131363610;

        public static final int photo_view = 2131363652;

        public static final int progress_bar = 2131363669;

        public static final int recordTimeRC = 2131363710;

        public static final int recordTimeRC1 = 2131363711;

        public static final int recyclerGoodsView = 2131363714;

        public static final int recyclerView = 2131363715;

        public static final int refreshlayout = 2131363729;

        public static final int rl_horizontal = 2131363757;

        public static final int rl_vertical = 2131363764;

        public static final int root_layout = 2131363768;

        public static final int sans = 2131363787;

        public static final int serif = 2131363841;

        public static final int share_recycler = 2131363849;

        public static final int splashAdContainer = 2131363871;

        public static final int tab_group_layout = 2131363921;

        public static final int tab_layout = 2131363926;

        public static final int tv_app_name = 2131364055;

        public static final int tv_app_privacy = 2131364056;

        public static final int tv_back = 2131364342;

        public static final int tv_btn_agree = 2131364063;

        public static final int tv_btn_cancel = 2131364064;

        public static final int tv_btn_delete = 2131364065;

        public static final int tv_btn_edit = 2131364066;

        public static final int tv_btn_export = 2131364067;

        public static final int tv_btn_openvip = 2131364068;

        public static final int tv_btn_pay = 2131364069;

        public static final int tv_cancel = 2131364070;

        public static final int tv_cancel1 = 2131364071;

        public static final int tv_cost_price = 2131364078;

        public static final int tv_countdown_title = 2131364080;

        public static final int tv_coupon_price = 2131364081;

        public static final int tv_handle_submit = 2131364102;

        public static final int tv_left_price = 2131364110;

        public static final int tv_member_name = 2131364114;

        public static final int tv_member_price = 2131364115;

        public static final int tv_member_state = 2131364116;

        public static final int tv_member_time = 2131364117;

        public static final int tv_member_visible = 2131364118;

        public static final int tv_menu_01 = 2131364119;

        public static final int tv_menu_02 = 2131364120;

        public static final int tv_menu_03 = 2131364121;

        public static final int tv_menu_04 = 2131364122;

        public static final int tv_menu_11 = 2131364123;

        public static final int tv_menu_13 = 2131364124;

        public static final int tv_menu_complete = 2131364125;

        public static final int tv_menu_home = 2131364126;

        public static final int tv_menu_snshot = 2131364127;

        public static final int tv_menu_state = 2131364128;

        public static final int tv_mike_agree = 2131364130;

        public static final int tv_mike_ignore = 2131364131;

        public static final int tv_money_mark = 2131364132;

        public static final int tv_open = 2131364135;

        public static final int tv_permission_screencap = 2131364140;

        public static final int tv_permission_store = 2131364141;

        public static final int tv_phone = 2131364143;

        public static final int tv_right_price = 2131364155;

        public static final int tv_save_phone = 2131364158;

        public static final int tv_search = 2131364159;

        public static final int tv_select_cancel = 2131364163;

        public static final int tv_select_edit = 2131364164;

        public static final int tv_select_rename = 2131364166;

        public static final int tv_select_share = 2131364167;

        public static final int tv_select_sound_1 = 2131364168;

        public static final int tv_select_sound_2 = 2131364169;

        public static final int tv_share_name = 2131364171;

        public static final int tv_show_agree_01 = 2131364172;

        public static final int tv_show_msg = 2131364173;

        public static final int tv_show_msg1 = 2131364174;

        public static final int tv_show_name = 2131364175;

        public static final int tv_show_num = 2131364176;

        public static final int tv_show_size = 2131364177;

        public static final int tv_show_time = 2131364178;

        public static final int tv_show_title = 2131364179;

        public static final int tv_sure = 2131364192;

        public static final int tv_sure1 = 2131364193;

        public static final int tv_sure_money = 2131364194;

        public static final int tv_time_01 = 2131364195;

        public static final int tv_time_02 = 2131364196;

        public static final int tv_time_03 = 2131364197;

        public static final int tv_time_04 = 2131364198;

        public static final int tv_tit = 2131364204;

        public static final int tv_title = 2131364205;

        public static final int tv_title1 = 2131364206;

        public static final int tv_user_name = 2131364220;

        public static final int tv_version_name = 2131364221;

        public static final int tv_vip_desc = 2131364223;

        public static final int videoView = 2131364254;

        public static final int viewPager = 2131364289;

        public static final int view_hl_disable = 2131364294;

        public static final int view_vl_disable = 2131364326;

        public static final int vip_dismiss = 2131364343;

        public static final int vip_video_cancel = 2131364329;

        public static final int vp_content = 2131364332;

        public static final int webView = 2131364334;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_account_manage = 2131558428;

        public static final int activity_feedback = 2131558438;

        public static final int activity_guide = 2131558439;

        public static final int activity_look_photo = 2131558440;

        public static final int activity_main = 2131558441;

        public static final int activity_member_detail = 2131558444;

        public static final int activity_sound_setting = 2131558448;

        public static final int activity_splash = 2131558449;

        public static final int activity_video_play = 2131558455;

        public static final int activity_webview = 2131558456;

        public static final int app_loading_message_layout = 2131558619;

        public static final int dialog_account_button = 2131558655;

        public static final int dialog_agreement_layout = 2131558656;

        public static final int dialog_cideo_vip = 2131558658;

        public static final int dialog_common_twobtn = 2131558660;

        public static final int dialog_count_down = 2131558662;

        public static final int dialog_edit_rename = 2131558664;

        public static final int dialog_handle_video_menu = 2131558669;

        public static final int dialog_member_countdown = 2131558671;

        public static final int dialog_open_vip = 2131559092;

        public static final int dialog_record_complete = 2131558673;

        public static final int dialog_record_permission = 2131558674;

        public static final int dialog_retention_layout = 2131558675;

        public static final int dialog_select_audio_set = 2131558676;

        public static final int dialog_share_layout = 2131558677;

        public static final int dialog_use_alert = 2131558682;

        public static final int dialog_waiver_of_offer = 2131558684;

        public static final int fragment_home = 2131558731;

        public static final int fragment_mine = 2131558740;

        public static final int fragment_screencap_listview = 2131558751;

        public static final int fragment_screencap_manage = 2131558752;

        public static final int fragment_search = 2131558753;

        public static final int fragment_search_web = 2131558754;

        public static final int item_list_share = 2131558780;

        public static final int item_member_detail = 2131558781;

        public static final int item_screen_cap_layout = 2131558782;

        public static final int layout_empty_listview = 2131558941;

        public static final int layout_item_guide = 2131558947;

        public static final int layout_member_power = 2131558948;

        public static final int view_common_notification_layout = 2131559088;

        public static final int view_window_menu_layout = 2131559089;

        public static final int view_window_normal_layout = 2131559090;

        public static final int view_window_run_layout = 2131559091;

        public static final int widget_head_layout = 2131559093;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int big_vip = 2131623936;

        public static final int btn_wanliu_bg = 2131623945;

        public static final int delete_photo = 2131623946;

        public static final int dialog_video_vip_back = 2131623947;

        public static final int dialog_video_vip_bg = 2131623948;

        public static final int dialog_video_vip_smile = 2131623949;

        public static final int edit_photo = 2131623950;

        public static final int home_banner = 2131623951;

        public static final int ic_check_nor = 2131623952;

        public static final int ic_check_sel = 2131623953;

        public static final int ic_countdown_ali_pay = 2131623954;

        public static final int ic_countdown_wahcat_pay = 2131623955;

        public static final int ic_dialog_close = 2131623956;

        public static final int ic_download = 2131623957;

        public static final int ic_download_failure = 2131623958;

        public static final int ic_download_success = 2131623959;

        public static final int ic_download_video = 2131623960;

        public static final int ic_home_banner_01 = 2131623961;

        public static final int ic_home_banner_02 = 2131623962;

        public static final int ic_home_banner_03 = 2131623963;

        public static final int ic_launcher = 2131623964;

        public static final int ic_launcher_round = 2131623965;

        public static final int ic_left_black_back = 2131623966;

        public static final int ic_member_01 = 2131623967;

        public static final int ic_member_02 = 2131623968;

        public static final int ic_member_03 = 2131623969;

        public static final int ic_member_04 = 2131623970;

        public static final int ic_member_05 = 2131623971;

        public static final int ic_member_06 = 2131623972;

        public static final int ic_member_back = 2131623973;

        public static final int ic_member_countdown_close = 2131623974;

        public static final int ic_member_countdown_logo = 2131623975;

        public static final int ic_member_detail_desc = 2131623976;

        public static final int ic_mine_item_01 = 2131623977;

        public static final int ic_mine_item_02 = 2131623978;

        public static final int ic_mine_item_03 = 2131623979;

        public static final int ic_mine_item_04 = 2131623980;

        public static final int ic_mine_item_05 = 2131623981;

        public static final int ic_mine_item_06 = 2131623982;

        public static final int ic_mine_item_07 = 2131623983;

        public static final int ic_mine_item_08 = 2131623984;

        public static final int ic_mine_item_09 = 2131623985;

        public static final int ic_mine_right_arrow = 2131623986;

        public static final int ic_mine_vip_bg = 2131623987;

        public static final int ic_new_version = 2131623988;

        public static final int ic_pay_ali = 2131623989;

        public static final int ic_pay_nor = 2131623990;

        public static final int ic_pay_sel = 2131623991;

        public static final int ic_pay_wechat = 2131623992;

        public static final int ic_record_complete = 2131623993;

        public static final int ic_search_top_logo = 2131623994;

        public static final int ic_set_audio_nor = 2131623995;

        public static final int ic_set_audio_sel = 2131623996;

        public static final int ic_video_crop = 2131623997;

        public static final int ic_wanliu_title = 2131623998;

        public static final int icon_audio_pause = 2131624000;

        public static final int icon_audio_play = 2131624001;

        public static final int icon_check_normal = 2131624002;

        public static final int icon_check_selected = 2131624003;

        public static final int icon_close = 2131624004;

        public static final int icon_edit_clear = 2131624006;

        public static final int icon_horizontal_screencap = 2131624007;

        public static final int icon_left_back_black = 2131624008;

        public static final int icon_permission = 2131624009;

        public static final int icon_player = 2131624010;

        public static final int icon_record_home = 2131624011;

        public static final int icon_record_more = 2131624012;

        public static final int icon_record_normal = 2131624013;

        public static final int icon_record_pause = 2131624014;

        public static final int icon_record_screen_shot = 2131624015;

        public static final int icon_record_start = 2131624016;

        public static final int icon_record_start_r = 2131624017;

        public static final int icon_record_stop = 2131624018;

        public static final int icon_right_arrow = 2131624019;

        public static final int icon_screen_cap_pause = 2131624020;

        public static final int icon_screen_cap_start = 2131624021;

        public static final int icon_screen_cap_stop = 2131624022;

        public static final int icon_select_sound = 2131624023;

        public static final int icon_share_no = 2131624024;

        public static final int icon_share_qq = 2131624025;

        public static final int icon_share_weibo = 2131624026;

        public static final int icon_share_weichat = 2131624027;

        public static final int icon_switch_close = 2131624028;

        public static final int icon_switch_open = 2131624029;

        public static final int icon_vertical_screencap = 2131624030;

        public static final int icon_window_menu_01 = 2131624031;

        public static final int icon_window_menu_02 = 2131624032;

        public static final int icon_window_menu_03 = 2131624033;

        public static final int icon_window_menu_04 = 2131624034;

        public static final int icon_window_menu_05 = 2131624035;

        public static final int icon_window_menu_06 = 2131624036;

        public static final int icon_window_menu_07 = 2131624037;

        public static final int icon_window_screencap = 2131624038;

        public static final int image_empty_bg = 2131624039;

        public static final int img_countdown_bottom_bg = 2131624040;

        public static final int img_countdown_line = 2131624041;

        public static final int img_countdown_top_bg = 2131624042;

        public static final int img_dot_01 = 2131624043;

        public static final int img_dot_02 = 2131624044;

        public static final int img_dot_03 = 2131624045;

        public static final int img_guide_01 = 2131624046;

        public static final int img_guide_02 = 2131624047;

        public static final int img_guide_03 = 2131624048;

        public static final int img_guide_bg = 2131624049;

        public static final int img_wanliu_bg = 2131624050;

        public static final int member_detail_bg = 2131624052;

        public static final int rename_photo = 2131624053;

        public static final int search_bg = 2131624054;

        public static final int shape_horizontal_screen_background = 2131624055;

        public static final int shape_member_detail_bg_nor = 2131624056;

        public static final int shape_member_detail_bg_sel = 2131624057;

        public static final int shape_vertical_screen_background = 2131624058;

        public static final int share_photo = 2131624059;

        public static final int user_logo = 2131624060;

        public static final int vip_video_cancel = 2131624061;

        public static final int vip_video_start = 2131624062;

        public static final int vip_video_stop = 2131624063;
    }

    public static final class string {
        private string() {}

        public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131886183;

        public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131886184;

        public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131886185;

        public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131886186;

        public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886187;

        public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131886188;

        public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131886189;

        public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886190;

        public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131886191;

        public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886192;

        public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131886193;

        public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886194;

        public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131886195;

        public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131886196;

        public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131886197;

        public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131886198;

        public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886199;

        public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131886200;

        public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131886201;

        public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131886202;

        public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886203;

        public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131886204;

        public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131886205;

        public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886206;

        public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131886207;

        public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131886208;

        public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131886209;

        public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131886210;

        public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131886211;

        public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131886212;

        public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131886213;

        public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131886214;

        public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131886215;

        public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131886216;

        public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131886217;

        public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131886218;

        public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131886219;

        public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131886220;

        public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131886221;

        public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131886222;

        public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886223;

        public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131886224;

        public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131886225;

        public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131886226;

        public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131886227;

        public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131886228;

        public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131886229;

        public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131886230;

        public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131886231;

        public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131886232;

        public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131886233;

        public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131886234;

        public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131886235;

        public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131886236;

        public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131886237;

        public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131886238;

        public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131886239;

        public static final int agreement_content_01 = 2131886240;

        public static final int agreement_content_02 = 2131886241;

        public static final int agreement_content_03 = 2131886242;

        public static final int app_name = 2131886403;

        public static final int btn_agreement_no = 2131886447;

        public static final int btn_agreement_yes = 2131886448;

        public static final int btn_save_photo = 2131886449;

        public static final int btn_submit_feedback = 2131886450;

        public static final int dialog_agreement_title = 2131886526;

        public static final int guide_title_01 = 2131886734;

        public static final int guide_title_02 = 2131886735;

        public static final int guide_title_03 = 2131886736;

        public static final int item_menu_01 = 2131886797;

        public static final int item_menu_02 = 2131886798;

        public static final int item_menu_03 = 2131886799;

        public static final int item_menu_04 = 2131886800;

        public static final int item_menu_05 = 2131886801;

        public static final int item_menu_06 = 2131886802;

        public static final int item_menu_07 = 2131886803;

        public static final int item_menu_08 = 2131886804;

        public static final int item_menu_09 = 2131886805;

        public static final int member_power_01 = 2131886914;

        public static final int member_power_02 = 2131886915;

        public static final int member_power_03 = 2131886916;

        public static final int member_power_04 = 2131886917;

        public static final int member_power_05 = 2131886918;

        public static final int member_power_06 = 2131886919;

        public static final int title_feedback = 2131887152;

        public static final int title_look_photo = 2131887153;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 2131951630;

        public static final int BaseDialog = 2131951894;

        public static final int MyTabLayoutTextAppearance = 2131951988;

        public static final int QMUITopBar = 2131952063;

        public static final int Theme_Light_FullScreenDialogAct = 2131952304;

        public static final int Theme_Screencap = 2131952378;

        public static final int Theme_VideoEditDemo = 2131952379;

        public static final int activityAnimation = 2131952829;

        public static final int item_image_layout = 2131952854;

        public static final int item_layout = 2131952855;

        public static final int item_notice_layout = 2131952856;

        public static final int item_right_arrow = 2131952857;

        public static final int item_window_menu = 2131952858;

        public static final int main_menu_animstyle = 2131952864;

        public static final int screenShot = 2131952867;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ComposeTextView = {
                2130968726, 2130969459, 2130969466, 2130969539, 2130970112, 2130970386, 2130970404, 2130970465, 2130970489
        };

        public static final int ComposeTextView_bottom_Margin = 0;

        public static final int ComposeTextView_left_Margin = 1;

        public static final int ComposeTextView_lineSpace = 2;

        public static final int ComposeTextView_maxLine = 3;

        public static final int ComposeTextView_right_Margin = 4;

        public static final int ComposeTextView_textColor = 5;

        public static final int ComposeTextView_textSize = 6;

        public static final int ComposeTextView_top_Margin = 7;

        public static final int ComposeTextView_typeFace = 8;

        public static final int[] HeaderLayout = {
                2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974
        };

        public static final int HeaderLayout_bg_background = 0;

        public static final int HeaderLayout_leftImage = 1;

        public static final int HeaderLayout_midText = 2;

        public static final int HeaderLayout_mid_textColor = 3;

        public static final int HeaderLayout_rightImage = 4;

        public static final int HeaderLayout_rightText = 5;

        public static final int HeaderLayout_rightTextDrawable = 6;

        public static final int[] SwipeMenuView = {
                2130969235, 2130969458, 2130970303
        };

        public static final int SwipeMenuView_ios = 0;

        public static final int SwipeMenuView_leftSwipe = 1;

        public static final int SwipeMenuView_swipeEnable = 2;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2132082691;

        public static final int data_extraction_rules = 2132082693;

        public static final int provider_paths = 2132082698;
    }
}
