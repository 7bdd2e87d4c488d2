/*
 * Shows one context-menu entry as a centered, single-line TextView inside a FrameLayout, with
 * padding taken from UcContextMenu's static dimensions. Text colour and size come from applyTheme.
 * It runs once in the constructor and again on each onThemeChanged callback, so a theme switch
 * also recolours rows already on screen.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;

final class ContextMenuItemView extends FrameLayout implements ThemeChangeListener {
    
    final UcContextMenu menu;
    private TextView label;
    private Context context;
    
    public ContextMenuItemView(UcContextMenu m, Context c) {
        super(c);
        label = null;
        context = null;
        menu = m;
        context = c;
        label = new TextView(context);
        label.setSingleLine();
        label.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        label.setPadding(UcContextMenu.marginSmall,
                UcContextMenu.paddingSmall,
                UcContextMenu.marginSmall,
                UcContextMenu.paddingSmall);
        label.setGravity(Gravity.CENTER);
        addView(label);
        applyTheme();
    }
    
    public final void bind(ContextMenuItem item) {
        // A null item or a null title leaves the previous text in place, which matters when a
        // recycled view is rebound.
        if (item != null && item.title != null) {
            label.setText(item.title);
        }
    }
    
    private void applyTheme() {
        label.setTextColor(ResourceHolder.getSharedInstance().getColor(-2116323571));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, UcContextMenu.textSize);
    }
    
    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
