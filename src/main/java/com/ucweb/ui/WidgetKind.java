/*
 * Names eight UI widget kinds, NAVI_BAR through TEXT_FINDDER, as enum constants.
 */
package com.ucweb.ui;

public enum WidgetKind
{
    NAVI_BAR,
    TAB_BAR,
    QUICK_TOOL_BAR,
    WEB_VIEW,
    CAMERA_BARCODE_WIDGET,
    BOOKMARK_HISTORY,
    TOPBAR,
    TEXT_FINDDER
}
