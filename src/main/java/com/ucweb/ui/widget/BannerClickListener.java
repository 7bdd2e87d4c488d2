/*
 * Turns a tap on the banner into message 198 for the banner widget's message handler, carrying the
 * banner's title and weight.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;

final class BannerClickListener implements View.OnClickListener {
    final BannerWidget banner;

    BannerClickListener(BannerWidget bannerwidget) {
        this.banner = bannerwidget;
    }

    @Override
    public final void onClick(View view) {
        // With no banner model bound, the tap does nothing.
        if (this.banner.banner != null) {
            Message2 obtain = Message2.obtain();
            obtain.put(6, this.banner.banner.getTitle());
            obtain.put(421, this.banner.banner.getWeight());
            this.banner.messageHandler.handleMessage(198, obtain, null);
            // The message is recycled as soon as handleMessage returns, so the handler should not
            // keep it after the call.
            obtain.recycle();
        }
    }
}
