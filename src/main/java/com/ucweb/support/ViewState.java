/*
 * Mutable holder of the settings for showing a view, all public fields. References start as null,
 * visible starts false, and gravity, width and height start at -1 until a caller sets them.
 */
package com.ucweb.support;

import android.graphics.Point;
import android.view.View;

public final class ViewState {

    /** 视图位置锚点 */
    public View anchorView = null;

    public int gravity = -1;

    /** 视图位置偏移 */
    public Point offset = null;

    /** 标题 */
    public String title = null;

    /** 消息 */
    public String message = null;

    /** 链接地址 */
    public String url = null;

    /** 是否可视 */
    public boolean visible = false;

    /** 标签 */
    public String label = null;

    /** 关闭按钮 */
    public View closeButton = null;

    /** 视图宽度 */
    public int width = -1;

    /** 视图高度 */
    public int height = -1;
}
