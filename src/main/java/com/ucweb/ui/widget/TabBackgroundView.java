/*
 * Shows a catalog entry's icon as the background of an ImageView sized to ThirdPartyTabList's tab
 * width and height. updateBackground reads the night_mode setting. When it equals 1 the icon is
 * drawn at alpha 76 of 255; otherwise it is fully opaque. It runs in the constructor and can be
 * called again after the setting changes.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.model.CatalogEntry;
import com.ucweb.prefs.ConfigManager;

final class TabBackgroundView extends FrameLayout {
    private CatalogEntry model;

    private ImageView background;
    final ThirdPartyTabList tabList;

    public TabBackgroundView(ThirdPartyTabList tl, Context context, CatalogEntry entry) {
        super(context);
        this.tabList = tl;
        this.model = entry;
        this.background = new ImageView(this.getContext());
        this.background.setLayoutParams(new FrameLayout.LayoutParams(ThirdPartyTabList.tabWidth, ThirdPartyTabList.tabHeight));

        this.addView(this.background);
        this.updateBackground();
    }

    public final void updateBackground() {
        int nightMode = ConfigManager.getInstance().getInt("night_mode");
        BitmapDrawable drawable = new BitmapDrawable(this.model.getIcon());

        if (nightMode == 1) {
            // An alpha of 76 out of 255 gives about 30 percent opacity.
            drawable.setAlpha(76);
            this.background.setBackgroundDrawable(drawable);
        } else {
            drawable.setAlpha(255);
            this.background.setBackgroundDrawable(drawable);
        }
    }

    public final CatalogEntry getModel() {
        return this.model;
    }
}
