/*
 * Names integer resource ids as compile-time constants, which lets NightTheme.createColorStateList
 * use them as case labels and lets ThemeManager.resolveColorId match the same numbers. Two ids
 * used in one switch must differ, or that switch will not compile. Some constants, such as
 * btn_bg_color, button_text_default, search_box_clear_btn and user_login_widget, have no case in
 * NightTheme.createColorStateList.
 */
package com.ucweb.theme;

import com.ucweb.annotation.DoNotObfuscateF;

public final class ThemeResourceIds {
    @DoNotObfuscateF
    public static final int action_button = -103674697;

    @DoNotObfuscateF
    public static final int add_favorite_catelog_text_color = -347253576;

    @DoNotObfuscateF
    public static final int bookmark_add_button_disable = 1429871486;

    @DoNotObfuscateF
    public static final int btb_menu_btn_color = -857428397;

    @DoNotObfuscateF
    public static final int btn_bg_color = 1282480568;

    @DoNotObfuscateF
    public static final int button_text_color_bkg = 1647338981;

    @DoNotObfuscateF
    public static final int button_text_default = -1171526684;

    @DoNotObfuscateF
    public static final int button_text_style1 = -1791401531;

    @DoNotObfuscateF
    public static final int https_prefix = -1472399198;

    /**
     * ThemeManager.resolveColorId maps this id to one of the five colored variants below by theme
     * index, and keeps it unchanged for index 2.
     */
    @DoNotObfuscateF
    public static final int menu_top_switch_button = 1514684619;

    @DoNotObfuscateF
    public static final int menu_top_switch_button_blue = -1141803610;

    @DoNotObfuscateF
    public static final int menu_top_switch_button_green = -2061671161;

    @DoNotObfuscateF
    public static final int menu_top_switch_button_purple = 739986996;

    @DoNotObfuscateF
    public static final int menu_top_switch_button_red = 647277781;

    @DoNotObfuscateF
    public static final int menu_top_switch_button_yellow = -367545340;

    @DoNotObfuscateF
    public static final int navi_forward_btn = -1958376071;

    @DoNotObfuscateF
    public static final int navi_group_item_subtitle = 1944925259;

    @DoNotObfuscateF
    public static final int navi_group_item_title = -1333196003;

    /**
     * NightTheme builds this id's list from two lookupColor ids rather than from literal colors.
     */
    @DoNotObfuscateF
    public static final int network_usage_dashboard_icon = -1920760841;

    @DoNotObfuscateF
    public static final int panel_bottom_font_color = 2055193212;

    @DoNotObfuscateF
    public static final int panel_top_title_btn = 340682252;

    @DoNotObfuscateF
    public static final int search_box_clear_btn = -1515051185;

    @DoNotObfuscateF
    public static final int speeddial_add = -189744323;

    @DoNotObfuscateF
    public static final int svg_image_color = -921210372;

    @DoNotObfuscateF
    public static final int tab_switch_menu_new_tab_button = 1200888858;

    @DoNotObfuscateF
    public static final int tab_switch_menu_text_color = -2013465292;

    @DoNotObfuscateF
    public static final int tab_switch_menu_text_color_highlight = -474194675;

    @DoNotObfuscateF
    public static final int tab_switch_widget_close_button = -2057241541;

    @DoNotObfuscateF
    public static final int tabbar_add_tab = 620204646;

    @DoNotObfuscateF
    public static final int tabbar_btn_close_color = 1827345212;

    /**
     * Target that ThemeManager.resolveColorId substitutes for svg_image_color, action_button and
     * panel_top_title_btn.
     */
    @DoNotObfuscateF
    public static final int theme_color_button = -1010504292;

    @DoNotObfuscateF
    public static final int user_login_widget = 1098998190;
}
