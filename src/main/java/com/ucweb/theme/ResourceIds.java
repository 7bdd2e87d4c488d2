package com.ucweb.theme;

import com.ucweb.annotation.DoNotObfuscateF;

/**
 * The class is final, so it cannot be subclassed, and its members are all static, so callers write
 * ResourceIds.name and never need an instance. Each value is a compile-time constant, so javac
 * copies the number into every class that reads it. A changed value here therefore reaches only
 * the classes that are recompiled against the new one.
 */
public final class ResourceIds {

    @DoNotObfuscateF
    public static final int navibar_bg_icon = 424558501;

    @DoNotObfuscateF
    public static final int navibar_go = 1520682710;

    @DoNotObfuscateF
    public static final int navibar_search_input_arrow = 802777299;

    @DoNotObfuscateF
    public static final int navibar_menu = 1570204557;

    @DoNotObfuscateF
    public static final int navibar_backward = 1521609941;

    @DoNotObfuscateF
    public static final int navibar_reload = 1422404815;

    @DoNotObfuscateF
    public static final int navibar_search_engine_bg = 668888765;

    @DoNotObfuscateF
    public static final int navibar_forward = 1470057611;

    @DoNotObfuscateF
    public static final int navibar_cancel = 1376936108;

    @DoNotObfuscateF
    public static final int advance_setting_normal = 119742715;

    @DoNotObfuscateF
    public static final int advance_setting_press = 159972135;

    @DoNotObfuscateF
    public static final int basic_setting_normal = 139917287;

    @DoNotObfuscateF
    public static final int basic_setting_press = 119143627;

    @DoNotObfuscateF
    public static final int quit = 792926903;

    @DoNotObfuscateF
    public static final int ic_filemgr_moveup = 545949612;

    @DoNotObfuscateF
    public static final int dialog_bg = 290468484;

    @DoNotObfuscateF
    public static final int panel_return = 1393120603;

    @DoNotObfuscateF
    public static final int panel_bg = 310655920;

    @DoNotObfuscateF
    public static final int tab_shadow_left = 682040016;

    @DoNotObfuscateF
    public static final int navi_hot = 609640860;

    @DoNotObfuscateF
    public static final int navi_new = 609742519;

    @DoNotObfuscateF
    public static final int download_begin_hint = 1409883032;

    @DoNotObfuscateF
    public static final int btn_reload = 744896152;

    @DoNotObfuscateF
    public static final int phone_layout = 702322211;

    @DoNotObfuscateF
    public static final int pad_layout = 575585238;

    @DoNotObfuscateF
    public static final int feedback_normal = 747609121;

    @DoNotObfuscateF
    public static final int menu_privatemode = 1449171746;

    @DoNotObfuscateF
    public static final int menu_nightmode = 1350752547;

    @DoNotObfuscateF
    public static final int btb_myvideo = 689151376;

    @DoNotObfuscateF
    public static final int localvideo_item_bg = 138901414;

    @DoNotObfuscateF
    public static final int listview_selector = 194034955;

    @DoNotObfuscateF
    public static final int checkbox = 139996315;

    @DoNotObfuscateF
    public static final int checkbox_checked_bg = 1379845529;

    @DoNotObfuscateF
    public static final int checkbox_unchecked_bg = 1595305710;

    @DoNotObfuscateF
    public static final int checkbox_checked = 614542831;

    @DoNotObfuscateF
    public static final int checkbox_unchecked = 786758078;

    @DoNotObfuscateF
    public static final int find_divider = 626906451;

    @DoNotObfuscateF
    public static final int text_to_find_bg = 403634845;

    @DoNotObfuscateF
    public static final int find_widget_bg = 324883198;

    @DoNotObfuscateF
    public static final int find_widget_bg_small = 527217270;

    @DoNotObfuscateF
    public static final int find_forward_normal = 708369043;

    @DoNotObfuscateF
    public static final int find_forward_pressed = 598357562;

    @DoNotObfuscateF
    public static final int find_forward_disabled = 537739772;

    @DoNotObfuscateF
    public static final int find_forward = 260404331;

    @DoNotObfuscateF
    public static final int find_backward_normal = 765590273;

    @DoNotObfuscateF
    public static final int find_backward_pressed = 578145924;

    @DoNotObfuscateF
    public static final int find_backward_disabled = 574369754;

    @DoNotObfuscateF
    public static final int find_backward = 91772021;

    @DoNotObfuscateF
    public static final int find_close_normal = 619701136;

    @DoNotObfuscateF
    public static final int find_close_pressed = 794021809;

    @DoNotObfuscateF
    public static final int find_close_disabled = 668387809;

    @DoNotObfuscateF
    public static final int find_close = 26397826;

    @DoNotObfuscateF
    public static final int sub_page_title_bg = 490001633;

    @DoNotObfuscateF
    public static final int progress_indeterminate_horizontal = 123213306;

    @DoNotObfuscateF
    public static final int ic_filemgr_no_sdcard = 633002867;

    @DoNotObfuscateF
    public static final int fileicon_dir = 593348843;

    @DoNotObfuscateF
    public static final int fileicon_exe = 593367956;

    @DoNotObfuscateF
    public static final int fileicon_compress = 666863788;

    @DoNotObfuscateF
    public static final int fileicon_document = 588472121;

    @DoNotObfuscateF
    public static final int fileicon_video = 634711189;

    @DoNotObfuscateF
    public static final int fileicon_audio = 651205952;

    @DoNotObfuscateF
    public static final int fileicon_img = 593435161;

    @DoNotObfuscateF
    public static final int fileicon_default = 777727315;

    @DoNotObfuscateF
    public static final int add_folder = 1389654324;

    @DoNotObfuscateF
    public static final int bookmark_mgr_sync_btn_pressed = 543517435;

    @DoNotObfuscateF
    public static final int bookmark_mgr_sync_btn_normal = 654673150;

    @DoNotObfuscateF
    public static final int bookmark_mgr_sync_btn = 61263756;

    @DoNotObfuscateF
    public static final int selector_sys_setting_wordsize_show = 1125880204;

    @DoNotObfuscateF
    public static final int sys_setting_dropdown = 714218078;

    @DoNotObfuscateF
    public static final int sys_setting_popup_list_bg = 280199290;

    @DoNotObfuscateF
    public static final int selector_sys_setting_popup_item = 37463875;

    @DoNotObfuscateF
    public static final int history_normal = 566455090;

    @DoNotObfuscateF
    public static final int history_pressed = 798111639;

    @DoNotObfuscateF
    public static final int history_disabled = 667284627;

    @DoNotObfuscateF
    public static final int history = 69443240;

    @DoNotObfuscateF
    public static final int bookmark_no_item = 660861936;

    @DoNotObfuscateF
    public static final int bookmark_item_draggable = 715314766;

    @DoNotObfuscateF
    public static final int bookmark_move_up = 635308904;

    @DoNotObfuscateF
    public static final int bookmark_mgr_done_btn_pressed = 368918878;

    @DoNotObfuscateF
    public static final int bookmark_mgr_delete_btn_pressed = 456484127;

    @DoNotObfuscateF
    public static final int bookmark_mgr_done_btn_normal = 296792479;

    @DoNotObfuscateF
    public static final int bookmark_mgr_done_btn = 147973391;

    @DoNotObfuscateF
    public static final int bookmark_mgr_delete_btn = 143380272;

    @DoNotObfuscateF
    public static final int bookmark_mgr_sync_doing = 731759115;

    @DoNotObfuscateF
    public static final int bookmark_mgr_sync_done = 782205202;

    @DoNotObfuscateF
    public static final int bookmark_item_logo_item = 704066376;

    @DoNotObfuscateF
    public static final int selector_navi_select_button = 33946220;

    @DoNotObfuscateF
    public static final int drop_down_edit_bkgnd = 486265896;

    @DoNotObfuscateF
    public static final int navi_select_button_pressed = 425893147;

    @DoNotObfuscateF
    public static final int context_menu_item_bg_selector = 225018937;

    @DoNotObfuscateF
    public static final int edit_bkg_normal = 520881677;

    @DoNotObfuscateF
    public static final int edit_bkg_focus = 311583782;

    @DoNotObfuscateF
    public static final int priview_label = 212100233;

    @DoNotObfuscateF
    public static final int preview_label_bg = 325016971;

    @DoNotObfuscateF
    public static final int preview_label_bg_pressed = 380334938;

    @DoNotObfuscateF
    public static final int selector_download_paused = 70660709;

    @DoNotObfuscateF
    public static final int selector_download_start = 147741815;

    @DoNotObfuscateF
    public static final int selector_download_preview = 51469617;

    @DoNotObfuscateF
    public static final int btn_bg = 196209208;

    @DoNotObfuscateF
    public static final int progress_color_horizontal = 1247527838;

    @DoNotObfuscateF
    public static final int ic_download_try = 583641609;

    @DoNotObfuscateF
    public static final int ic_download_try_pressed = 562136216;

    @DoNotObfuscateF
    public static final int edit_frame_bkg = 200891383;

    @DoNotObfuscateF
    public static final int btn_play_tips_bg = 20440868;

    @DoNotObfuscateF
    public static final int btn_play_tips_bg_normal = 350980230;

    @DoNotObfuscateF
    public static final int btn_play_tips_bg_pressed = 488192403;

    @DoNotObfuscateF
    public static final int quicktoolbar_backward_third_app = 159371730;

    @DoNotObfuscateF
    public static final int info = 1580128018;

    @DoNotObfuscateF
    public static final int ic_download_none = 744710818;

    @DoNotObfuscateF
    public static final int satisfaction_line = 784136319;

    @DoNotObfuscateF
    public static final int satisfaction_btn_good = 766728611;

    @DoNotObfuscateF
    public static final int satisfaction_uc_mascot = 323361123;

    @DoNotObfuscateF
    public static final int satisfaction_btn_bad = 587716915;

    @DoNotObfuscateF
    public static final int video_download_item_bg = 1201965698;

    @DoNotObfuscateF
    public static final int video_download = 550542200;

    @DoNotObfuscateF
    public static final int cache_error = 678036767;

    @DoNotObfuscateF
    public static final int cache_disable = 778143523;

    @DoNotObfuscateF
    public static final int cache_paused = 586067999;

    @DoNotObfuscateF
    public static final int video_pause = 697352454;

    @DoNotObfuscateF
    public static final int video_failure = 638649598;

    @DoNotObfuscateF
    public static final int cache_normal = 557683868;

    @DoNotObfuscateF
    public static final int banner_close_bg = 232319687;

    @DoNotObfuscateF
    public static final int ic_download_taskdetail_copy_btn_normal = 464575653;

    @DoNotObfuscateF
    public static final int ic_download_taskdetail_copy_btn_disable = 392127422;

    @DoNotObfuscateF
    public static final int ic_download_taskdetail_copy_btn_pressed = 336807280;

    @DoNotObfuscateF
    public static final int selector_download_task_detail_copy_button = 226039425;

    @DoNotObfuscateF
    public static final int video_player_center_fast_reverse = 633697391;

    @DoNotObfuscateF
    public static final int video_player_center_fast_forward = 750731334;

    @DoNotObfuscateF
    public static final int video_player_center_brightness = 595073101;

    @DoNotObfuscateF
    public static final int video_player_center_reduce_volume = 720057719;

    @DoNotObfuscateF
    public static final int video_player_center_add_volume = 794110988;

    @DoNotObfuscateF
    public static final int bookmark_empty_pc = 565618582;

    @DoNotObfuscateF
    public static final int history_group_type_fav = 553085309;

    @DoNotObfuscateF
    public static final int add_navi_popup_item_select = 786554930;

    @DoNotObfuscateF
    public static final int history_group_indicator = 616556536;

    @DoNotObfuscateF
    public static final int icon_close = 1561257322;

    @DoNotObfuscateF
    public static final int icon_dir = 1608796495;

    @DoNotObfuscateF
    public static final int icon_web = 1609122014;

    @DoNotObfuscateF
    public static final int icon_https = 1441214345;

    @DoNotObfuscateF
    public static final int ic_local_video_empty = 554427524;

    @DoNotObfuscateF
    public static final int ic_nb_bg_urlrelated = 443157292;

    /**
     * The three values are consecutive, 614178238, 614178239 and 614178240, but each is its own
     * literal: editing one leaves the other two unchanged.
     */
    @DoNotObfuscateF
    public static final int ic_ins_loadingbar_ani_01 = 614178238;

    @DoNotObfuscateF
    public static final int ic_ins_loadingbar_ani_02 = 614178239;

    @DoNotObfuscateF
    public static final int ic_ins_loadingbar_ani_03 = 614178240;

    @DoNotObfuscateF
    public static final int ic_url_suggestion_slanted_arrow = 712381881;

    @DoNotObfuscateF
    public static final int selector_url_suggestion_slanted_arrow = 195848976;

    @DoNotObfuscateF
    public static final int url_no_item = 732604225;

    @DoNotObfuscateF
    public static final int seekbar_position_style = 1208727515;

    @DoNotObfuscateF
    public static final int seekbar_voice_style = 1074853316;

    @DoNotObfuscateF
    public static final int seekbar_thumb = 28106214;

    @DoNotObfuscateF
    public static final int seekbar_progress_disabled = 1284879742;

    @DoNotObfuscateF
    public static final int seekbar_progress_enabled = 1176077091;

    @DoNotObfuscateF
    public static final int seekbar_thumb_disabled = 745760653;

    @DoNotObfuscateF
    public static final int seekbar_thumb_enabled = 667876776;

    @DoNotObfuscateF
    public static final int multiwin_add = 766350381;

    @DoNotObfuscateF
    public static final int tabbar_active_background = 322761790;

    @DoNotObfuscateF
    public static final int tabbar_inactive_background = 432391857;

    @DoNotObfuscateF
    public static final int tabbar_pressed_background = 107847980;

    @DoNotObfuscateF
    public static final int multiwin_back = 804542319;

    @DoNotObfuscateF
    public static final int multiwin_incognito_mode_button = 733442923;

    @DoNotObfuscateF
    public static final int multiwin_normal_mode_button = 788208094;

    @DoNotObfuscateF
    public static final int tabbar_private_background = 434374407;

    @DoNotObfuscateF
    public static final int tab_switch_widget_bg = 384453159;

    @DoNotObfuscateF
    public static final int popup_arrow_panel_left = 363232739;

    @DoNotObfuscateF
    public static final int popup_arrow_panel_right = 504243412;

    @DoNotObfuscateF
    public static final int popup_arrow_panel_up = 339567163;

    @DoNotObfuscateF
    public static final int popup_arrow_panel_down = 345421842;

    @DoNotObfuscateF
    public static final int popup_view_bg = 367312016;

    @DoNotObfuscateF
    public static final int tabbar_add_tab = 1425511014;

    @DoNotObfuscateF
    public static final int multi_tab_icon = 1403894753;

    @DoNotObfuscateF
    public static final int mini_download_progress = 1182860676;

    @DoNotObfuscateF
    public static final int time_line_icon = 524324002;

    @DoNotObfuscateF
    public static final int time_line_dot_icon = 578289152;

    @DoNotObfuscateF
    public static final int bdhd_video_icon = 733264690;

    @DoNotObfuscateF
    public static final int my_favorite_video_icon = 725826945;

    @DoNotObfuscateF
    public static final int qvod_video_icon = 612220342;

    @DoNotObfuscateF
    public static final int arrow_bg = 41809683;

    @DoNotObfuscateF
    public static final int btn_bg_precessed = 381344725;

    @DoNotObfuscateF
    public static final int alarm_white = 486739415;

    @DoNotObfuscateF
    public static final int alarm_yellow = 458514198;

    @DoNotObfuscateF
    public static final int alarm_orange = 451074804;

    @DoNotObfuscateF
    public static final int alarm_red = 490637355;

    @DoNotObfuscateF
    public static final int alarm_blue = 350007976;

    @DoNotObfuscateF
    public static final int background_tab_mini_widget_bg = 502015559;

    @DoNotObfuscateF
    public static final int bookmark_history_widget_bg = 512995352;

    @DoNotObfuscateF
    public static final int button_container_bg = 459826396;

    @DoNotObfuscateF
    public static final int button_style1_bkg = 62271476;

    @DoNotObfuscateF
    public static final int context_menu_bg = 394043005;

    @DoNotObfuscateF
    public static final int context_menu_landscape_bg = 526636725;

    @DoNotObfuscateF
    public static final int famous_item_mask = 164927364;

    @DoNotObfuscateF
    public static final int icon_container_bg = 487172069;

    @DoNotObfuscateF
    public static final int main_menu_bg = 521387155;

    @DoNotObfuscateF
    public static final int multiwin_item_bg = 52972137;

    @DoNotObfuscateF
    public static final int navi_group_item_bg = 47068904;

    @DoNotObfuscateF
    public static final int speeddial_folder_title_bg = 160844225;

    @DoNotObfuscateF
    public static final int popup_arrow_left_new = 316807449;

    @DoNotObfuscateF
    public static final int popup_arrow_up_new = 321243465;

    @DoNotObfuscateF
    public static final int popup_arrow_right_new = 382748500;

    @DoNotObfuscateF
    public static final int popup_arrow_down_new = 287632376;

    @DoNotObfuscateF
    public static final int tab_switch_menu_incognito_mode_button_default = 783921970;

    @DoNotObfuscateF
    public static final int tab_switch_menu_incognito_mode_button_pressed = 766249747;

    @DoNotObfuscateF
    public static final int tab_switch_menu_normal_mode_button_default = 741697095;

    @DoNotObfuscateF
    public static final int tab_switch_menu_normal_mode_button_pressed = 724024872;

    @DoNotObfuscateF
    public static final int speed_dial_guide_arrow = 572503907;

    @DoNotObfuscateF
    public static final int speed_dial_guide = 475324385;

    @DoNotObfuscateF
    public static final int toast_bg = 318394921;

    @DoNotObfuscateF
    public static final int search_suggestion_icon_hotword = 1381656945;

    @DoNotObfuscateF
    public static final int search_suggestion_list_search_icon = 1402866575;

    @DoNotObfuscateF
    public static final int search_suggestion_arrow = 1600662689;

    @DoNotObfuscateF
    public static final int search_suggestion_trash = 753419016;

    @DoNotObfuscateF
    public static final int edittext_bg_default = 342013655;

    @DoNotObfuscateF
    public static final int edittext_bg_focused = 519521401;

    @DoNotObfuscateF
    public static final int speeddial_folder_title_bg_pressed = 309759824;

    @DoNotObfuscateF
    public static final int set_default_bg = 359073912;

    @DoNotObfuscateF
    public static final int tips_bg = 397624180;

    @DoNotObfuscateF
    public static final int tips_bg_small = 518584444;

    @DoNotObfuscateF
    public static final int tips_middle = 467415552;

    @DoNotObfuscateF
    public static final int tips_left = 290156982;

    @DoNotObfuscateF
    public static final int tips_one_head = 626197708;

    @DoNotObfuscateF
    public static final int tips_two_head = 667038242;

    @DoNotObfuscateF
    public static final int tips_right = 326560205;

    @DoNotObfuscateF
    public static final int dot_menu_back = 783977053;

    @DoNotObfuscateF
    public static final int foldingbar_up = 610965192;

    @DoNotObfuscateF
    public static final int foldingbar_down = 720271367;

    @DoNotObfuscateF
    public static final int search_box_search_exit_default_bg = 295778040;

    @DoNotObfuscateF
    public static final int search_box_search_exit_pressed_bg = 514660659;

    @DoNotObfuscateF
    public static final int search_box_search_bg = 232983981;

    @DoNotObfuscateF
    public static final int search_box_hotword_bg = 169178608;

    @DoNotObfuscateF
    public static final int search_box_hotword_normal_bg = 456048838;

    @DoNotObfuscateF
    public static final int search_box_hotword_pressed_bg = 485141029;

    @DoNotObfuscateF
    public static final int login_input_bg_default = 431979742;

    @DoNotObfuscateF
    public static final int swipe_tutorial_horizontal = 577821560;

    @DoNotObfuscateF
    public static final int tab_switch_button_tutorial_bg = 344125658;

    @DoNotObfuscateF
    public static final int tab_switch_button_tutorial_indicator = 729437794;

    @DoNotObfuscateF
    public static final int tab_switch_button_tutorial_icon = 781373950;

    @DoNotObfuscateF
    public static final int tab_switch_button_tutorial_arrow_up = 605286170;

    @DoNotObfuscateF
    public static final int tab_switch_button_tutorial_arrow_down = 704645353;

    @DoNotObfuscateF
    public static final int swipe_tutorial_down = 741643942;

    @DoNotObfuscateF
    public static final int swipe_tutorial_up = 751308079;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_backward = 118997795;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_forward = 133566373;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_addbookmark = 150806999;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_fold = 176820609;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_flipdown = 45200511;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_flipup = 207795584;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_unfold = 198663518;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_daymode = 115429159;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_nightmode = 106259315;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_pagetop = 37270434;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_pagebottom = 54197946;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_tabnew = 194466519;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_tabswitch = 216167113;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_tabclose = 47684423;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_stop = 206132002;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_refresh = 165373995;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_homepage = 237457662;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_bookmark_add = 573199828;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_fold = 611339801;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_flipdown = 727117975;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_flipup = 659988184;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_unfold = 650856118;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_daymode = 565294895;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_nightmode = 585311163;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_page_top = 685381985;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_page_bottom = 636226655;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_page_refresh = 700576043;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_page_stop = 662306338;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_tab_switch = 749722410;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_tab_new = 658477706;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_tab_close = 611168658;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_page_backward = 705682979;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_page_forward = 668768421;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_unfold = 704880938;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_flipup = 714013004;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_flipdown = 670988971;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_bookmark_add = 542850600;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_fold = 590163437;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_nightmode = 748604407;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_daymode = 663224459;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_page_top = 629252981;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_page_bottom = 713861755;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_page_refresh = 670226815;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_page_stop = 557164126;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_tab_new = 756407270;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_page_backward = 756465951;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_page_forward = 638419193;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_page_home = 800784503;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_tab_switch = 666300894;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_highlighted_tab_close = 774461902;

    @DoNotObfuscateF
    public static final int quick_toolbar_bkgnd = 433995146;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_page_forward_disable = 610385666;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_page_backward_disable = 599353664;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_bookmark_add_disable = 711091345;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_nightmode_disable = 695346648;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_page_refresh_disable = 761301320;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_page_stop_disable = 621167519;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_page_top_disable = 805200190;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_page_bottom_disable = 799320316;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_page_home_disable = 617982552;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_flipdown_disable = 655968308;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_tab_new_disable = 607166727;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_tab_switch_disable = 637627815;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_flipup_disable = 674128917;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_tab_close_disable = 605506831;

    @DoNotObfuscateF
    public static final int navi_input_bg = 333517727;

    @DoNotObfuscateF
    public static final int search_widget_search_icon = 49177144;

    @DoNotObfuscateF
    public static final int search_widget_search_icon_pressed = 274531623;

    @DoNotObfuscateF
    public static final int search_widget_search_icon_normal = 519426658;

    @DoNotObfuscateF
    public static final int quicktoolbar_backward_third_app_normal = 682302976;

    @DoNotObfuscateF
    public static final int quicktoolbar_backward_third_app_pressed = 673363713;

    @DoNotObfuscateF
    public static final int speed_mode_settings_description_icon = 1465102692;

    @DoNotObfuscateF
    public static final int qvod_panel_bkg = 499399506;

    @DoNotObfuscateF
    public static final int qvod_panel_arrow = 651300725;

    @DoNotObfuscateF
    public static final int searchbox_edittext_bg_default = 382688999;

    @DoNotObfuscateF
    public static final int searchbox_edittext_bg_focused = 291761289;

    @DoNotObfuscateF
    public static final int tips_cancel = 228216433;

    @DoNotObfuscateF
    public static final int tips_cancel_normal = 654358741;

    @DoNotObfuscateF
    public static final int tips_cancel_pressed = 770765312;

    @DoNotObfuscateF
    public static final int radiobox = 79911728;

    @DoNotObfuscateF
    public static final int radiobox_unchecked = 623342363;

    @DoNotObfuscateF
    public static final int radiobox_checked = 746365604;

    @DoNotObfuscateF
    public static final int theme_black = 688536621;

    @DoNotObfuscateF
    public static final int theme_blue = 595406804;

    @DoNotObfuscateF
    public static final int theme_green = 563980945;

    @DoNotObfuscateF
    public static final int theme_purple = 566158290;

    @DoNotObfuscateF
    public static final int theme_red = 683079311;

    @DoNotObfuscateF
    public static final int theme_yellow = 800803234;

    @DoNotObfuscateF
    public static final int theme_tips_bg = 445484558;

    @DoNotObfuscateF
    public static final int theme_tips_icon = 1545008338;

    @DoNotObfuscateF
    public static final int theme_selected = 1492928493;

    @DoNotObfuscateF
    public static final int barcode_close_button = 77144416;

    @DoNotObfuscateF
    public static final int barcode_camera = 682405460;

    @DoNotObfuscateF
    public static final int barcode_webview = 764446910;

    /**
     * Declaration order carries no meaning. Each initialiser is an independent literal that refers
     * to no other field, so fields can be moved, regrouped or inserted anywhere in the class
     * without changing any value.
     */
    @DoNotObfuscateF
    public static final int battery_low = 735482582;

    @DoNotObfuscateF
    public static final int battery_medium = 789342807;

    @DoNotObfuscateF
    public static final int battery_full = 771808993;

    @DoNotObfuscateF
    public static final int battery_charging = 619727295;

    @DoNotObfuscateF
    public static final int bookmark_sync_folder_icon = 713453843;

    @DoNotObfuscateF
    public static final int ic_popover_bag_flow = 351677144;

    @DoNotObfuscateF
    public static final int ic_popover_bg_pressed = 349171703;

    @DoNotObfuscateF
    public static final int bubble_arrow_bottom = 460788408;

    @DoNotObfuscateF
    public static final int bubble_arrow_top = 403279484;

    @DoNotObfuscateF
    public static final int bookmark_sync_out = 750589319;

    @DoNotObfuscateF
    public static final int bookmark_sync_in = 679891224;

    @DoNotObfuscateF
    public static final int bookmark_item_draggable_pressed = 664401149;

    @DoNotObfuscateF
    public static final int bookmark_item_draggable_disabled = 599515077;

    @DoNotObfuscateF
    public static final int bookmark_item_draggable_normaml = 789027051;

    @DoNotObfuscateF
    public static final int btn_delete_normal = 76590196;

    @DoNotObfuscateF
    public static final int btn_delete_pressed = 245013597;

    @DoNotObfuscateF
    public static final int btn_delete_disabled = 152143333;

    @DoNotObfuscateF
    public static final int btn_delete = 187138478;

    @DoNotObfuscateF
    public static final int btn_edit = 1509177821;

    @DoNotObfuscateF
    public static final int clear_default_btn_bg = 493787148;

    @DoNotObfuscateF
    public static final int clear_default_setting_bg = 475916444;

    @DoNotObfuscateF
    public static final int search_icon = 1352358876;

    @DoNotObfuscateF
    public static final int edit_underline_bkg = 114303934;

    @DoNotObfuscateF
    public static final int no_watch_history_background = 643469183;

    @DoNotObfuscateF
    public static final int no_favorite_video_background = 776848843;

    @DoNotObfuscateF
    public static final int no_offline_video_zh_cn = 740843126;

    @DoNotObfuscateF
    public static final int no_offline_video_other = 749701274;

    @DoNotObfuscateF
    public static final int watch_history_bg = 495412784;

    @DoNotObfuscateF
    public static final int video_removed_tips_bg = 482920053;

    @DoNotObfuscateF
    public static final int tabbar_btn_close = 1568674140;

    @DoNotObfuscateF
    public static final int tabbar_btn_loading = 589221256;

    @DoNotObfuscateF
    public static final int btn_download_preview_pressed = 615488691;

    @DoNotObfuscateF
    public static final int btn_download_start = 579801778;

    @DoNotObfuscateF
    public static final int btn_download_start_pressed = 639034337;

    @DoNotObfuscateF
    public static final int btn_download_preview = 713635396;

    @DoNotObfuscateF
    public static final int btn_download_paused = 567505558;

    @DoNotObfuscateF
    public static final int btn_download_paused_pressed = 538158661;

    @DoNotObfuscateF
    public static final int search_clear = 123720082;

    @DoNotObfuscateF
    public static final int search_clear_pressed = 766594753;

    @DoNotObfuscateF
    public static final int search_clear_nomal = 597214294;

    @DoNotObfuscateF
    public static final int video_player_pause = 148877156;

    @DoNotObfuscateF
    public static final int video_player_pause_normal = 546382662;

    @DoNotObfuscateF
    public static final int video_player_pause_press = 734934976;

    @DoNotObfuscateF
    public static final int video_player_play = 60747266;

    @DoNotObfuscateF
    public static final int video_player_play_press = 615511470;

    @DoNotObfuscateF
    public static final int video_player_play_normal = 739595280;

    @DoNotObfuscateF
    public static final int video_player_play_small = 145523930;

    @DoNotObfuscateF
    public static final int video_player_play_small_normal = 537186136;

    @DoNotObfuscateF
    public static final int video_player_play_small_press = 700029638;

    @DoNotObfuscateF
    public static final int video_player_pause_small = 264947436;

    @DoNotObfuscateF
    public static final int video_player_pause_small_normal = 788080158;

    @DoNotObfuscateF
    public static final int video_player_pause_small_press = 753173000;

    @DoNotObfuscateF
    public static final int video_player_quit = 63150849;

    @DoNotObfuscateF
    public static final int video_player_quit_normal = 688063237;

    @DoNotObfuscateF
    public static final int video_player_quit_pressed = 622651536;

    @DoNotObfuscateF
    public static final int video_player_btn_progress = 752718658;

    @DoNotObfuscateF
    public static final int video_player_more = 54056683;

    @DoNotObfuscateF
    public static final int video_player_more_normal = 692983315;

    @DoNotObfuscateF
    public static final int video_player_more_pressed = 730310842;

    @DoNotObfuscateF
    public static final int video_player_lock = 51806633;

    @DoNotObfuscateF
    public static final int video_player_lock_normal = 651750461;

    @DoNotObfuscateF
    public static final int video_player_lock_press = 764427069;

    @DoNotObfuscateF
    public static final int video_player_unlock = 118010966;

    @DoNotObfuscateF
    public static final int video_player_unlock_normal = 562289068;

    @DoNotObfuscateF
    public static final int video_player_unlock_press = 718663394;

    @DoNotObfuscateF
    public static final int video_player_fullscreen = 106564765;

    @DoNotObfuscateF
    public static final int video_player_fullscreen_normal = 557507769;

    @DoNotObfuscateF
    public static final int video_player_fullscreen_pressed = 699754412;

    @DoNotObfuscateF
    public static final int video_seekbar_position_style = 1175109211;

    @DoNotObfuscateF
    public static final int video_seekbar_voice_style = 1091154244;

    @DoNotObfuscateF
    public static final int video_player_favorite_btn = 242465215;

    @DoNotObfuscateF
    public static final int video_player_favorite_btn_pressed = 784823310;

    @DoNotObfuscateF
    public static final int video_player_favorite_btn_normal = 681104687;

    @DoNotObfuscateF
    public static final int video_player_favorited_btn = 210829407;

    @DoNotObfuscateF
    public static final int video_player_favorited_btn_pressed = 601489070;

    @DoNotObfuscateF
    public static final int video_player_favorited_btn_normal = 636673551;

    @DoNotObfuscateF
    public static final int video_player_loading = 673350102;

    @DoNotObfuscateF
    public static final int video_player_volume_mute = 122998692;

    @DoNotObfuscateF
    public static final int video_player_volume_mute_normal = 554272262;

    @DoNotObfuscateF
    public static final int video_player_volume_mute_pressed = 544338451;

    @DoNotObfuscateF
    public static final int video_player_volume_small = 144778320;

    @DoNotObfuscateF
    public static final int video_player_volume_small_normal = 716056938;

    @DoNotObfuscateF
    public static final int video_player_volume_small_pressed = 800165439;

    @DoNotObfuscateF
    public static final int video_player_volume_large = 204076504;

    @DoNotObfuscateF
    public static final int video_player_volume_large_normal = 559753794;

    @DoNotObfuscateF
    public static final int video_player_volume_large_pressed = 725548231;

    @DoNotObfuscateF
    public static final int video_player_share = 242463837;

    @DoNotObfuscateF
    public static final int video_player_share_normal = 652548601;

    @DoNotObfuscateF
    public static final int video_player_share_press = 778777041;

    @DoNotObfuscateF
    public static final int volumn_bg = 437363729;

    @DoNotObfuscateF
    public static final int video_player_cache = 78164228;

    @DoNotObfuscateF
    public static final int video_player_cache_pressed = 626102131;

    @DoNotObfuscateF
    public static final int video_player_cache_normal = 663500070;

    @DoNotObfuscateF
    public static final int history_no_item = 687280810;

    @DoNotObfuscateF
    public static final int catelog_bookmark = 22283608;

    @DoNotObfuscateF
    public static final int catelog_bookmark_normal = 592172226;

    @DoNotObfuscateF
    public static final int catelog_bookmark_selected = 723213030;

    @DoNotObfuscateF
    public static final int catelog_speed_dial = 14706590;

    @DoNotObfuscateF
    public static final int catelog_speed_dial_normal = 665226692;

    @DoNotObfuscateF
    public static final int catelog_speed_dial_selected = 548889080;

    @DoNotObfuscateF
    public static final int btb_bg = 437667572;

    @DoNotObfuscateF
    public static final int btb_forward = 11471578;

    @DoNotObfuscateF
    public static final int btb_forward_normal = 715166040;

    @DoNotObfuscateF
    public static final int btb_forward_disabled = 680017385;

    @DoNotObfuscateF
    public static final int btb_backward = 230707010;

    @DoNotObfuscateF
    public static final int btb_backward_normal = 582255056;

    @DoNotObfuscateF
    public static final int btb_backward_disabled = 690690593;

    @DoNotObfuscateF
    public static final int btb_favorite = 196499331;

    @DoNotObfuscateF
    public static final int btb_favorite_normal = 723295387;

    @DoNotObfuscateF
    public static final int btb_favorite_disable = 729980576;

    @DoNotObfuscateF
    public static final int btb_fresh = 50804343;

    @DoNotObfuscateF
    public static final int btb_fresh_normal = 621883671;

    @DoNotObfuscateF
    public static final int btb_fresh_disable = 598383124;

    @DoNotObfuscateF
    public static final int btb_menu = 13853418;

    @DoNotObfuscateF
    public static final int btb_menu_precessed = 612049751;

    @DoNotObfuscateF
    public static final int btb_menu_normal = 747395592;

    @DoNotObfuscateF
    public static final int btb_multiwin = 14371918;

    @DoNotObfuscateF
    public static final int btb_multiwin_precessed = 593193563;

    @DoNotObfuscateF
    public static final int btb_multiwin_normal = 744644948;

    @DoNotObfuscateF
    public static final int btb_theme = 661660610;

    @DoNotObfuscateF
    public static final int btb_nightmodel_y = 621061714;

    @DoNotObfuscateF
    public static final int btb_nightmodel_n = 621061703;

    @DoNotObfuscateF
    public static final int btb_fullscreen_n = 635995141;

    @DoNotObfuscateF
    public static final int btb_fullscreen_y = 635995152;

    @DoNotObfuscateF
    public static final int btb_gesture_n = 642687173;

    @DoNotObfuscateF
    public static final int btb_gesture_y = 642687184;

    @DoNotObfuscateF
    public static final int btb_noimg_n = 653459778;

    @DoNotObfuscateF
    public static final int btb_noimg_y = 653459789;

    @DoNotObfuscateF
    public static final int btb_adfilter_n = 566590461;

    @DoNotObfuscateF
    public static final int btb_adfilter_y = 566590472;

    @DoNotObfuscateF
    public static final int btb_exit = 801500461;

    @DoNotObfuscateF
    public static final int btb_homepage = 617602333;

    @DoNotObfuscateF
    public static final int btb_checkupdate = 631713174;

    @DoNotObfuscateF
    public static final int btb_download = 668576071;

    @DoNotObfuscateF
    public static final int btb_cancel = 552298993;

    @DoNotObfuscateF
    public static final int btb_bookmarkhistory = 729880071;

    @DoNotObfuscateF
    public static final int btb_novel = 789736609;

    @DoNotObfuscateF
    public static final int btb_back_third = 675874406;

    @DoNotObfuscateF
    public static final int btb_brightness = 611984400;

    @DoNotObfuscateF
    public static final int btb_menu_sharing = 687181707;

    @DoNotObfuscateF
    public static final int btb_menu_return = 727393501;

    @DoNotObfuscateF
    public static final int btb_menu_private = 721257018;

    @DoNotObfuscateF
    public static final int btb_menu_setting = 607244395;

    @DoNotObfuscateF
    public static final int btb_cloudaccelerate = 592613435;

    @DoNotObfuscateF
    public static final int tabbar_item_background = 32501241;

    @DoNotObfuscateF
    public static final int tabbar_common_tag_button_bg = 264228778;

    @DoNotObfuscateF
    public static final int tabbar_incognito_tag_button_bg = 252438085;

    @DoNotObfuscateF
    public static final int tabbar_fav_barcode = 673151731;

    @DoNotObfuscateF
    public static final int tabbar_fav_web = 1440700451;

    @DoNotObfuscateF
    public static final int tabbar_fav_homepage = 1609198023;

    @DoNotObfuscateF
    public static final int icon_delete_bookmark = 537056388;

    @DoNotObfuscateF
    public static final int bookmark_triangle = 680532965;

    @DoNotObfuscateF
    public static final int bookmark_group_indicator = 1536652030;

    @DoNotObfuscateF
    public static final int search_box_item_cursor = 101953091;

    @DoNotObfuscateF
    public static final int navi_barcode_normal = 666198363;

    @DoNotObfuscateF
    public static final int navi_barcode_pressed = 711143058;

    @DoNotObfuscateF
    public static final int navi_barcode = 75488707;

    @DoNotObfuscateF
    public static final int tab_switch_menu_new_tab_button = 1469324314;

    @DoNotObfuscateF
    public static final int tab_switch_menu_incognito_mode_button = 117852324;

    @DoNotObfuscateF
    public static final int tab_switch_menu_normal_mode_button = 140532121;

    @DoNotObfuscateF
    public static final int login_input_bg = 173988560;

    @DoNotObfuscateF
    public static final int login_input_bg_highlight = 506510601;

    @DoNotObfuscateF
    public static final int login_widget_button_bg = 216571561;

    @DoNotObfuscateF
    public static final int login_widget_button_bg_default = 378938711;

    @DoNotObfuscateF
    public static final int login_widget_button_bg_highlight = 534008906;

    @DoNotObfuscateF
    public static final int ds_single_select = 233153171;

    @DoNotObfuscateF
    public static final int ds_single_select_selected = 731857847;

    @DoNotObfuscateF
    public static final int ds_single_select_normal = 683726411;

    @DoNotObfuscateF
    public static final int ds_spinner = 158514353;

    @DoNotObfuscateF
    public static final int ds_spinner_normal = 457012629;

    @DoNotObfuscateF
    public static final int ds_spinner_selected = 531708753;

    @DoNotObfuscateF
    public static final int ds_spinner_disable = 475113102;

    @DoNotObfuscateF
    public static final int ds_spinner_arrow = 767677363;

    @DoNotObfuscateF
    public static final int file_mgr = 89964381;

    @DoNotObfuscateF
    public static final int file_mgr_normal = 573084409;

    @DoNotObfuscateF
    public static final int file_mgr_pressed = 592810604;

    @DoNotObfuscateF
    public static final int file_mgr_disabled = 616394642;

    @DoNotObfuscateF
    public static final int settings_next = 757324807;

    @DoNotObfuscateF
    public static final int settings_dropdown = 543105093;

    @DoNotObfuscateF
    public static final int settings_more = 755247525;

    @DoNotObfuscateF
    public static final int search_box_back = 1523436954;

    @DoNotObfuscateF
    public static final int search_box_search = 667472235;

    @DoNotObfuscateF
    public static final int search_box_search_btn = 1529874076;

    @DoNotObfuscateF
    public static final int tab_switch_widget_bg_logo = 1514235907;

    @DoNotObfuscateF
    public static final int novel_bookmark_icon = 759285491;

    @DoNotObfuscateF
    public static final int novel_host_site = 668390279;

    @DoNotObfuscateF
    public static final int novel_current_chapter = 746729700;

    @DoNotObfuscateF
    public static final int novel_reader_bg_green_sel = 720789949;

    @DoNotObfuscateF
    public static final int novel_reader_bg_black_sel = 583097369;

    @DoNotObfuscateF
    public static final int novel_reader_bg_blue_sel = 636223482;

    @DoNotObfuscateF
    public static final int novel_reader_bg_white_sel = 597732775;

    @DoNotObfuscateF
    public static final int novel_reader_bg_green_default = 551495104;

    @DoNotObfuscateF
    public static final int novel_reader_bg_black_default = 650233052;

    @DoNotObfuscateF
    public static final int novel_reader_bg_blue_default = 732861709;

    @DoNotObfuscateF
    public static final int novel_reader_bg_white_default = 714835658;

    @DoNotObfuscateF
    public static final int novel_reader_white_theme_bg = 694568302;

    @DoNotObfuscateF
    public static final int novel_reader_l_hand = 546091027;

    @DoNotObfuscateF
    public static final int novel_reader_r_hand = 631665861;

    @DoNotObfuscateF
    public static final int novel_reader_font_decrease = 646690481;

    @DoNotObfuscateF
    public static final int novel_reader_font_increase = 634384777;

    @DoNotObfuscateF
    public static final int novel_reader_show_last_line_on = 601687838;

    @DoNotObfuscateF
    public static final int novel_reader_show_last_line_off = 706388136;

    @DoNotObfuscateF
    public static final int novel_reader_bg_black = 205809166;

    @DoNotObfuscateF
    public static final int novel_reader_bg_blue = 122472095;

    @DoNotObfuscateF
    public static final int novel_reader_bg_green = 81253490;

    @DoNotObfuscateF
    public static final int novel_reader_bg_white = 207439164;

    @DoNotObfuscateF
    public static final int novel_reader_font_progress_slider = 679699664;

    @DoNotObfuscateF
    public static final int novel_search_icon = 633335685;

    @DoNotObfuscateF
    public static final int novel_web_search = 552561174;

    @DoNotObfuscateF
    public static final int novel_set_font_normal = 636968659;

    @DoNotObfuscateF
    public static final int novel_set_font_pressed = 640148218;

    @DoNotObfuscateF
    public static final int novel_set_font_checked = 600052863;

    @DoNotObfuscateF
    public static final int novel_set_font = 120744235;

    @DoNotObfuscateF
    public static final int novel_bookmark = 40257593;

    @DoNotObfuscateF
    public static final int novel_bookmark_normal = 721581165;

    @DoNotObfuscateF
    public static final int novel_bookmark_pressed = 718532808;

    @DoNotObfuscateF
    public static final int novel_bookmark_checked = 678437453;

    @DoNotObfuscateF
    public static final int novel_prechapter = 34223381;

    @DoNotObfuscateF
    public static final int novel_prechapter_normal = 796828129;

    @DoNotObfuscateF
    public static final int novel_prechapter_pressed = 643773220;

    @DoNotObfuscateF
    public static final int novel_nextchapter = 117554979;

    @DoNotObfuscateF
    public static final int novel_nextchapter_normal = 657592443;

    @DoNotObfuscateF
    public static final int novel_nextchapter_pressed = 657509362;

    @DoNotObfuscateF
    public static final int novel_more = 104029756;

    @DoNotObfuscateF
    public static final int novel_more_normal = 696493710;

    @DoNotObfuscateF
    public static final int novel_more_pressed = 653301675;

    @DoNotObfuscateF
    public static final int novel_more_checked = 613206320;

    @DoNotObfuscateF
    public static final int novel_bookshelf_title_bg = 278452501;

    @DoNotObfuscateF
    public static final int novel_bookshelf_search_bg_default = 304895877;

    @DoNotObfuscateF
    public static final int novel_bookshelf_search_bg_pressed = 287223654;

    @DoNotObfuscateF
    public static final int novel_bookshelf_search_bg = 25134615;

    @DoNotObfuscateF
    public static final int novel_bookshelf_close_default = 707597289;

    @DoNotObfuscateF
    public static final int novel_bookshelf_close_pressed = 689925066;

    @DoNotObfuscateF
    public static final int novel_bookshelf_close = 17932283;

    @DoNotObfuscateF
    public static final int novel_bookshelf_bg = 553190234;

    @DoNotObfuscateF
    public static final int novel_bookshelf_empty_add = 741664726;

    @DoNotObfuscateF
    public static final int novel_bookshelf_getbook_normal = 396060980;

    @DoNotObfuscateF
    public static final int novel_bookshelf_getbook_pressed = 488190621;

    @DoNotObfuscateF
    public static final int novel_bookshelf_getbook = 237629422;

    @DoNotObfuscateF
    public static final int novel_bookshelf_item_download = 678142367;

    @DoNotObfuscateF
    public static final int novel_bookshelf_item_new = 652849921;

    @DoNotObfuscateF
    public static final int novel_bookshelf_item_bg = 511116044;

    @DoNotObfuscateF
    public static final int novel_bookshelf_item_add_bg_default = 281368484;

    @DoNotObfuscateF
    public static final int novel_bookshelf_item_add_bg_pressed = 532131717;

    @DoNotObfuscateF
    public static final int novel_bookshelf_item_add_bg = 113275862;

    @DoNotObfuscateF
    public static final int novel_bookshelf_item_add = 652626678;

    @DoNotObfuscateF
    public static final int novel_back_default = 580112700;

    @DoNotObfuscateF
    public static final int novel_web_edit_bg = 434878176;

    @DoNotObfuscateF
    public static final int novel_web_back = 82785453;

    @DoNotObfuscateF
    public static final int novel_web_back_default = 594383323;

    @DoNotObfuscateF
    public static final int novel_web_back_pressed = 576711100;

    @DoNotObfuscateF
    public static final int novel_web_bookshelf = 616185615;

    @DoNotObfuscateF
    public static final int novel_web_offline = 708147441;

    @DoNotObfuscateF
    public static final int novel_title_back = 24738577;

    @DoNotObfuscateF
    public static final int novel_more_menu_bg = 291222814;

    @DoNotObfuscateF
    public static final int novel_load_retry = 266379182;

    @DoNotObfuscateF
    public static final int novel_load_retry_default = 455746172;

    @DoNotObfuscateF
    public static final int novel_load_retry_pressed = 438073949;

    @DoNotObfuscateF
    public static final int novel_load_timeout = 596000127;

    @DoNotObfuscateF
    public static final int novel_load_refresh = 585837885;

    @DoNotObfuscateF
    public static final int novel_no_bookmark_text_color = 204689071;

    @DoNotObfuscateF
    public static final int novel_content_default = 643742148;

    @DoNotObfuscateF
    public static final int novel_content_pressed = 626069925;

    @DoNotObfuscateF
    public static final int novel_content = 89547254;

    @DoNotObfuscateF
    public static final int novel_offline_checked = 640805568;

    @DoNotObfuscateF
    public static final int novel_offline_unchecked = 778457111;

    @DoNotObfuscateF
    public static final int novel_offline_check = 27364229;

    @DoNotObfuscateF
    public static final int novel_service_declaration = 732718717;

    @DoNotObfuscateF
    public static final int novel_reader_menu_top_bg = 388387698;

    @DoNotObfuscateF
    public static final int novel_reader_menu_bottom_bg = 385397034;

    @DoNotObfuscateF
    public static final int more_btn = 1516998834;

    @DoNotObfuscateF
    public static final int toast_tips = 548918060;

    @DoNotObfuscateF
    public static final int toast_success = 619550523;

    @DoNotObfuscateF
    public static final int toast_good = 788231153;

    @DoNotObfuscateF
    public static final int toast_loading = 737770012;

    @DoNotObfuscateF
    public static final int round_selected = 1420435668;

    @DoNotObfuscateF
    public static final int homepage_banner_close = 9207442;

    @DoNotObfuscateF
    public static final int banner_close_normal = 623594189;

    @DoNotObfuscateF
    public static final int banner_close_pressed = 767140840;

    @DoNotObfuscateF
    public static final int homepage_banner_close_normal = 797346368;

    @DoNotObfuscateF
    public static final int homepage_banner_close_pressed = 711662529;

    @DoNotObfuscateF
    public static final int weather_refresh = 543101348;

    @DoNotObfuscateF
    public static final int weather_sunny = 799355740;

    @DoNotObfuscateF
    public static final int weather_cloudy = 728580255;

    @DoNotObfuscateF
    public static final int weather_overcast = 780372222;

    @DoNotObfuscateF
    public static final int weather_shower = 763077913;

    @DoNotObfuscateF
    public static final int weather_thunder_shower = 573663984;

    @DoNotObfuscateF
    public static final int weather_heavy_rain = 700821219;

    @DoNotObfuscateF
    public static final int weather_tonado = 599251932;

    @DoNotObfuscateF
    public static final int weather_light_rain = 778947608;

    @DoNotObfuscateF
    public static final int weather_light_snow = 781419587;

    @DoNotObfuscateF
    public static final int weather_snow_shower = 582680151;

    @DoNotObfuscateF
    public static final int weather_heavy_snow = 703293198;

    @DoNotObfuscateF
    public static final int weather_fog = 735552643;

    @DoNotObfuscateF
    public static final int weather_dust_storm = 724347759;

    @DoNotObfuscateF
    public static final int weather_load_failed = 702149723;

    @DoNotObfuscateF
    public static final int weather_location = 675778856;

    @DoNotObfuscateF
    public static final int weather_rain_and_snow = 565685967;

    @DoNotObfuscateF
    public static final int video_checkbox_bg_normal = 563646873;

    @DoNotObfuscateF
    public static final int third_party_login_icon_qq = 546606135;

    @DoNotObfuscateF
    public static final int third_party_login_icon_sina = 640552584;

    @DoNotObfuscateF
    public static final int third_party_login_icon_google = 615444164;

    @DoNotObfuscateF
    public static final int third_party_login_icon_alipay = 706775873;

    @DoNotObfuscateF
    public static final int third_party_login_icon_facebook = 718685305;

    @DoNotObfuscateF
    public static final int icon_history = 1457321894;

    @DoNotObfuscateF
    public static final int icon_bookmark = 1451898920;

    @DoNotObfuscateF
    public static final int icon_search = 1512283670;

    @DoNotObfuscateF
    public static final int icon_add_navi = 709249970;

    @DoNotObfuscateF
    public static final int icon_edit_bookmark = 23549321;

    @DoNotObfuscateF
    public static final int icon_edit_bookmark_normal = 714737373;

    @DoNotObfuscateF
    public static final int icon_edit_bookmark_pressed = 627302424;

    @DoNotObfuscateF
    public static final int icon_delete_navi = 797182276;

    @DoNotObfuscateF
    public static final int icon_add_bookmark = 659164498;

    @DoNotObfuscateF
    public static final int menu_brightness_left = 762510513;

    @DoNotObfuscateF
    public static final int menu_brightness = 556028681;

    @DoNotObfuscateF
    public static final int menu_favorite = 1577857012;

    @DoNotObfuscateF
    public static final int video_download_default = 593424006;

    @DoNotObfuscateF
    public static final int dot_menu = 661595609;

    @DoNotObfuscateF
    public static final int btn_back_to_page = 706939198;

    @DoNotObfuscateF
    public static final int aqi_level_excellent = 370787421;

    @DoNotObfuscateF
    public static final int aqi_level_good = 430395902;

    @DoNotObfuscateF
    public static final int aqi_level_heavy_pollution = 319621325;

    @DoNotObfuscateF
    public static final int aqi_level_light_pollution = 292859548;

    @DoNotObfuscateF
    public static final int aqi_level_middle_pollution = 321995001;

    @DoNotObfuscateF
    public static final int aqi_level_serious_pollution = 435079698;

    @DoNotObfuscateF
    public static final int blue_button = 139576703;

    @DoNotObfuscateF
    public static final int blue_button_normal = 280188527;

    @DoNotObfuscateF
    public static final int blue_button_pressed = 341284814;

    @DoNotObfuscateF
    public static final int bm_dir = 785429689;

    @DoNotObfuscateF
    public static final int bookmark_empty_phone = 750019439;

    @DoNotObfuscateF
    public static final int bookmark_mgr_delete_btn_normal = 340492554;

    @DoNotObfuscateF
    public static final int cache_default = 740495604;

    @DoNotObfuscateF
    public static final int cache_init = 762029249;

    @DoNotObfuscateF
    public static final int crumb_divider = 1381982865;

    @DoNotObfuscateF
    public static final int download_progress_bg = 104613960;

    @DoNotObfuscateF
    public static final int download_progress_bg_downloading = 1080005111;

    @DoNotObfuscateF
    public static final int download_progress_bg_error = 1297247473;

    @DoNotObfuscateF
    public static final int download_progress_bg_pause = 1277355579;

    @DoNotObfuscateF
    public static final int download_progress_bg_waiting = 1306317478;

    @DoNotObfuscateF
    public static final int festival_detail_bk = 419625512;

    @DoNotObfuscateF
    public static final int festival_detail_btn = 746981249;

    @DoNotObfuscateF
    public static final int fs_cancel = 126981112;

    @DoNotObfuscateF
    public static final int fs_cancel_normal = 671675810;

    @DoNotObfuscateF
    public static final int fs_cancel_precessed = 774810517;

    @DoNotObfuscateF
    public static final int fs_drag = 213057990;

    @DoNotObfuscateF
    public static final int fs_drag_normal = 655961468;

    @DoNotObfuscateF
    public static final int fs_drag_precessed = 683740819;

    @DoNotObfuscateF
    public static final int gesture_backward = 653305345;

    @DoNotObfuscateF
    public static final int gesture_forward = 586403567;

    @DoNotObfuscateF
    public static final int group_indicator = 618155291;

    @DoNotObfuscateF
    public static final int group_indicator_expanded = 694634609;

    @DoNotObfuscateF
    public static final int group_indicator_expanded_pressed = 591145984;

    @DoNotObfuscateF
    public static final int group_indicator_pressed = 618392810;

    @DoNotObfuscateF
    public static final int history_group_indicator_expanded = 605759720;

    @DoNotObfuscateF
    public static final int multiwin_count = 763063095;

    @DoNotObfuscateF
    public static final int navi_search = 790195917;

    @DoNotObfuscateF
    public static final int navibar_download = 80430810;

    @DoNotObfuscateF
    public static final int navibar_download_enabled = 745325340;

    @DoNotObfuscateF
    public static final int navibar_download_pressed = 648706313;

    @DoNotObfuscateF
    public static final int navibar_no_download = 78211608;

    @DoNotObfuscateF
    public static final int navibar_no_download_enabled = 733913882;

    @DoNotObfuscateF
    public static final int navibar_no_download_pressed = 637294855;

    @DoNotObfuscateF
    public static final int network_usage_dashboard_back = 1553127553;

    @DoNotObfuscateF
    public static final int network_usage_dashboard_clear = 1378637667;

    @DoNotObfuscateF
    public static final int network_usage_dashboard_share = 1518174857;

    @DoNotObfuscateF
    public static final int network_usage_saved_background = 1530580121;

    @DoNotObfuscateF
    public static final int newfeature_dot = 562886384;

    @DoNotObfuscateF
    public static final int no_novel_bookmark_bg = 750425605;

    @DoNotObfuscateF
    public static final int novel_search_bg = 448700649;

    @DoNotObfuscateF
    public static final int play_error_icon = 787110507;

    @DoNotObfuscateF
    public static final int popup_arrow_panel_leftdown = 498587033;

    @DoNotObfuscateF
    public static final int popup_arrow_panel_rightdown = 451935706;

    @DoNotObfuscateF
    public static final int popup_arrow_panel_topleft = 522365500;

    @DoNotObfuscateF
    public static final int popup_arrow_panel_topright = 412669535;

    @DoNotObfuscateF
    public static final int preview_icon = 595903812;

    @DoNotObfuscateF
    public static final int progressbar_loading = 635974827;

    @DoNotObfuscateF
    public static final int quicktoolbar_btn_normal_page_home = 637491259;

    @DoNotObfuscateF
    public static final int selector_delete = 1348094803;

    @DoNotObfuscateF
    public static final int selector_download_try = 220111008;

    @DoNotObfuscateF
    public static final int selector_group_indicator = 50839387;

    @DoNotObfuscateF
    public static final int selector_group_indicator_expanded = 236631857;

    @DoNotObfuscateF
    public static final int singlefinger_icon = 556607715;

    @DoNotObfuscateF
    public static final int speeddial_add = 1420868413;

    @DoNotObfuscateF
    public static final int speeddial_add_folder_bg = 404736836;

    @DoNotObfuscateF
    public static final int speeddial_delete = 45378239;

    @DoNotObfuscateF
    public static final int speeddial_delete_default = 758738221;

    @DoNotObfuscateF
    public static final int speeddial_delete_pressed = 741065998;

    @DoNotObfuscateF
    public static final int speeddial_folder_clear_title = 88031885;

    @DoNotObfuscateF
    public static final int speeddial_folder_clear_title_default = 627289019;

    @DoNotObfuscateF
    public static final int speeddial_folder_clear_title_pressed = 609616796;

    @DoNotObfuscateF
    public static final int speeddial_folder_title_bg_focused = 504939793;

    @DoNotObfuscateF
    public static final int speeddial_scroll_bottom_edge = 801512587;

    @DoNotObfuscateF
    public static final int speeddial_scroll_top_edge = 610053157;

    @DoNotObfuscateF
    public static final int spliter = 739661759;

    @DoNotObfuscateF
    public static final int sub_page_title_back = 1519452103;

    @DoNotObfuscateF
    public static final int sub_page_title_back_normal = 730388359;

    @DoNotObfuscateF
    public static final int sub_page_title_back_pressed = 798533398;

    @DoNotObfuscateF
    public static final int suggestion_item_style_bg = 103253472;

    @DoNotObfuscateF
    public static final int switch_off = 1555009676;

    @DoNotObfuscateF
    public static final int switch_on = 1343801962;

    @DoNotObfuscateF
    public static final int sys_setting_popup_list_item = 31665432;

    @DoNotObfuscateF
    public static final int termofusepage_btn_color = 50520772;

    @DoNotObfuscateF
    public static final int video_download_none = 798181671;

    @DoNotObfuscateF
    public static final int video_player_caching = 4426233;

    @DoNotObfuscateF
    public static final int video_player_caching_normal = 630474669;

    @DoNotObfuscateF
    public static final int video_player_caching_pressed = 594741896;

    @DoNotObfuscateF
    public static final int video_player_inline_cache = 566030226;

    @DoNotObfuscateF
    public static final int video_player_inline_cache_bg = 49351242;

    @DoNotObfuscateF
    public static final int video_player_inline_cache_bg_normal = 440044328;

    @DoNotObfuscateF
    public static final int video_player_inline_cache_bg_pressed = 344429177;

    @DoNotObfuscateF
    public static final int video_player_inline_caching = 576251639;

    @DoNotObfuscateF
    public static final int video_player_inline_favorite_btn = 222489049;

    @DoNotObfuscateF
    public static final int video_player_inline_favorite_btn_normal = 802514509;

    @DoNotObfuscateF
    public static final int video_player_inline_favorite_btn_pressed = 583382632;

    @DoNotObfuscateF
    public static final int video_player_inline_favorited_btn = 9870765;

    @DoNotObfuscateF
    public static final int video_player_inline_favorited_btn_normal = 703668329;

    @DoNotObfuscateF
    public static final int video_player_inline_favorited_btn_pressed = 787870396;

    @DoNotObfuscateF
    public static final int video_share_content_background = 472938388;

    @DoNotObfuscateF
    public static final int video_share_exit = 21073706;

    @DoNotObfuscateF
    public static final int video_share_exit_normal = 666386632;

    @DoNotObfuscateF
    public static final int video_share_exit_press = 686672022;

    @DoNotObfuscateF
    public static final int video_share_hint_background = 443000922;

    @DoNotObfuscateF
    public static final int watch_history_loop_icon = 760566897;

    /**
     * A new constant needs only another annotated public static final int with a literal before
     * the closing brace. Changing the value of an existing field takes effect in callers only
     * after every class that reads it is rebuilt, because they hold the old number inlined.
     */
    @DoNotObfuscateF
    public static final int web_tab_progress_bar = 661072586;

}
