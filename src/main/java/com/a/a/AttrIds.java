/*
 * Index constants paired with four integer arrays: each constant's prefix names the array it
 * indexes, and within each prefix the indices run from 0 to that array's length minus one without
 * gaps. For example, PageIndicant_num_of_page = 3 selects the fourth and last entry of
 * PageIndicant.
 */
package com.a.a;

public final class AttrIds {
    public static final int PageIndicant_focused_drawable = 1;
    public static final int PageIndicant_interval = 2;
    public static final int PageIndicant_normal_drawable = 0;
    public static final int PageIndicant_num_of_page = 3;
    public static final int ScrollTabWidget_tab_orientation = 0;
    public static final int ScrollTabWidget_tab_space = 2;
    public static final int ScrollTabWidget_tab_style = 1;
    public static final int Separator_separator_color = 0;
    public static final int Separator_separator_solid = 2;
    public static final int Separator_separator_width = 1;
    public static final int SwitchButton_frame_drawable = 1;
    public static final int SwitchButton_switch_drawable = 0;
    public static final int SwitchButton_switch_state = 2;
    /**
     * SwitchButton_switch_drawable = 0 selects the first value here.
     */
    public static final int[] SwitchButton = {2130771968, 2130771969, 2130771970};
    public static final int[] PageIndicant = {2130771971, 2130771972, 2130771973, 2130771974};
    public static final int[] Separator = {2130771975, 2130771976, 2130771977};
    public static final int[] ScrollTabWidget = {2130771978, 2130771979, 2130771980};
}
