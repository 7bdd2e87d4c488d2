/*
 * A tile that shows one site's icon with a single-line, end-ellipsized title beneath it or beside
 * it. The constructor builds both child views and then calls setOrientation, which sets the icon's
 * margins and the layout's gravity for the chosen axis. bindSite loads a ColumnItem's image and
 * title. applyTheme later rebuilds the icon with the current theme filter and recolours the title
 * and background.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.service.ColumnItem;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DisplayUtil;

final class FamousSiteItemView extends LinearLayout {
    private static final int topMargin = DensityUtil.dpToPx(14);
    private static final int bottomMargin = DensityUtil.dpToPx(12);
    private static final int leftMargin = DensityUtil.dpToPx(0);
    private static final int rightMargin = DensityUtil.dpToPx(12);
    private static final int titleTextSize = DensityUtil.dpToPx(24);
    /**
     * The icon is square: 54 dp on screens below the large size class and 60 dp otherwise,
     * converted once to pixels when the class loads.
     */
    private static final int iconSize = DensityUtil.dpToPx(DisplayUtil.isBelowLargeSize() ? 54 : 60);
    private ImageView icon;
    private TextView title;
    /**
     * A single LayoutParams instance is kept and mutated by every setOrientation call, then set on
     * the icon again, so switching orientation never leaves stale margins from the other mode.
     */
    private LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
    private ColumnItem site;

    public FamousSiteItemView(Context context) {
        super(context);
        setPadding(0, 0, 0, 0);

        icon = new ImageView(context);
        icon.setFocusable(false);
        icon.setClickable(false);
        title = new TextView(context);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        // The size is already in pixels from dpToPx, so COMPLEX_UNIT_PX stops the TextView from
        // scaling it a second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        addView(icon);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The override below touches icon and iconParams, so it can only run after the icon has
        // been created above.
        setOrientation(VERTICAL);
    }

    /**
     * Vertical gives the icon a 14 dp top and 12 dp bottom margin with content centred
     * horizontally. Horizontal gives a 12 dp right margin and a 0 left margin with content centred
     * vertically.
     */
    @Override
    public final void setOrientation(int orientation) {
        super.setOrientation(orientation);
        if (orientation == VERTICAL) {
            iconParams.topMargin = topMargin;
            iconParams.bottomMargin = bottomMargin;
            iconParams.rightMargin = 0;
            iconParams.leftMargin = 0;
            setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            iconParams.topMargin = 0;
            iconParams.bottomMargin = 0;
            iconParams.rightMargin = rightMargin;
            iconParams.leftMargin = leftMargin;
            setGravity(Gravity.CENTER_VERTICAL);
        }
        // The params object has been changed in place, so setting it again is what makes the icon
        // pick up the new margins.
        icon.setLayoutParams(iconParams);
    }

    /**
     * The site field is overwritten even with null. A null site leaves the previous icon and title
     * on screen, and a later applyTheme then only updates the background.
     */
    public final void bindSite(ColumnItem site) {
        this.site = site;
        if (this.site != null) {
            // A fresh BitmapDrawable is built for each bind so the theme filter is applied to a
            // drawable that no other view shares.
            final BitmapDrawable bd = new BitmapDrawable(this.site.getImage());
            ResourceHolder.getSharedInstance().applyThemeFilter(bd);
            icon.setImageDrawable(bd);
            final String text = this.site.getTitle();
            // A null or empty title is shown as an empty string.
            title.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }

    /**
     * Re-reads the bound site's image so the icon picks up the current theme filter. The
     * background drawable is applied even when no site is bound.
     */
    public final void applyTheme() {
        if (site != null) {
            final BitmapDrawable bd = new BitmapDrawable(site.getImage());
            ResourceHolder.getSharedInstance().applyThemeFilter(bd);
            icon.setImageDrawable(bd);
            title.setTextColor(ResourceHolder.getSharedInstance().getColor(-1297065147));
        }
        setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(37463875));
    }
}
