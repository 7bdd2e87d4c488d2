/*
 * One context-menu entry: a display title, two icons, and a key that removal matches on.
 */
package com.ucweb.ui.widget;

import android.graphics.Bitmap;

public final class ContextMenuItem {
    
    public String title = null;
    public Bitmap icon = null;
    public Bitmap selectedIcon = null;
    public String key = null;
}
