/*
 * Themed list item of text and an icon that shares a row's width with its siblings. Sizes are set
 * once in the static initializer from dp values, and the theme is applied when the item is built.
 * Clicks are forwarded by a listener object that receives this item.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.model.RowReader;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DensityUtil;

final class ThemedTextItemView extends SingleLineTextIconItemView {

    public ThemedTextItemView(Context context)
    {
        super(context);

        // Width 0 with weight 1 and WRAP_CONTENT height lets a horizontal LinearLayout split its
        // width evenly among items like this one.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
        layoutParams.leftMargin = leftMargin;
        setLayoutParams(layoutParams);

        // The click listener gets this item, so it can read the listener field when a click
        // arrives.
        setOnClickListener(new ButtonClickListener2(this));
        applyTheme();
        // The text is filled from the row model only when a model is present.
        if (model != null) {
            setText(model.getString(395));
        }
    }

    private static final int iconSize;
    private static final int iconPadding;
    private static final int leftMargin;

    private RowReader model;
    ViewClickListener listener;

    /**
     * Enabled state is pushed down to the text and icon children as well, so their state-dependent
     * drawables and colors follow the item.
     */
    public final void setItemEnabled(boolean enabled)
    {
        setEnabled(enabled);
        textView.setEnabled(enabled);
        iconView.setEnabled(enabled);
    }

    public final void setListener(ViewClickListener clickedListener)
    {
        listener = clickedListener;
    }

    /**
     * Reads the icon, background and text color from the shared theme; calling it again re-applies
     * the current theme.
     */
    public final void applyTheme()
    {
        Theme theme = ResourceHolder.getSharedInstance();
        setIconBg(theme.getSizedDrawable(0x2dc1d3b3, iconSize, iconPadding));
        setBackgroundDrawable(theme.getDrawable(0x972bcb1));
        setTextColor(theme.getColor(0xba2bebe4));
    }

    /**
     * Runs once, when the class is loaded and before any constructor, so the sizes are ready for
     * the first item.
     */
    static 
    {
        iconSize = DensityUtil.dpToPx(20);
        iconPadding = DensityUtil.dpToPx(12);
        leftMargin = DensityUtil.dpToPx(20);
    }
}
