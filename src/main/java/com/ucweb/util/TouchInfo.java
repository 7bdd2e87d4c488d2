package com.ucweb.util;

import android.view.View;

/**
 * A long press on an item of a list: the view pressed, the point of the press and the item (a
 * bookmark id, a history entry, a file, a tab id), from which a context menu is opened.
 */
public final class TouchInfo {
    public final View view;
    public final float x;
    public final float y;
    public final Object data;

    public TouchInfo(View view, float x, float y, Object data) {
        this.view = view;
        this.x = x;
        this.y = y;
        this.data = data;
    }
}
