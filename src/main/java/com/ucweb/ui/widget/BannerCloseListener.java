/*
 * Closes the banner when its close control is tapped. It hides the banner, stores a
 * "banner_close_flag" preference, and reports the banner's weight to the handler as message 201.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.prefs.ConfigManager;

final class BannerCloseListener implements View.OnClickListener {
    final BannerWidget banner;

    BannerCloseListener(BannerWidget bannerwidget) {
        this.banner = bannerwidget;
    }

    @Override
    public final void onClick(View view) {
        // 8 is View.GONE, so the hidden banner takes up no layout space.
        this.banner.setVisibility(8);
        // The flag is stored even when no banner model is bound.
        ConfigManager.getInstance().setBool("banner_close_flag", true);
        if (this.banner.banner != null) {
            Message2 obtain = Message2.obtain();
            obtain.put(421, this.banner.banner.getWeight());
            this.banner.messageHandler.handleMessage(201, obtain, null);
            obtain.recycle();
        }
    }
}
