/*
 * Handles a long press on the banner. It packs the press position in window coordinates, plus the
 * banner's title and weight, into a ViewState and sends it to the banner's message handler as
 * message 199.
 */
package com.ucweb.ui.widget;

import android.graphics.Point;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.support.ViewState;

final class BannerLongClickListener implements View.OnLongClickListener {
    final BannerWidget banner;

    BannerLongClickListener(BannerWidget bannerwidget) {
        this.banner = bannerwidget;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.banner.banner != null) {
            ViewState viewstate = new ViewState();
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // The touch point is relative to the view, so the view's window location is added to
            // it. For example, a view at (100, 400) touched at (30.7, 12) gives (130, 412),
            // because the float is truncated.
            int x = ((int) this.banner.touchListener.getTouchPoint().x) + location[0];
            int y = location[1] + ((int) this.banner.touchListener.getTouchPoint().y);
            viewstate.offset = new Point(x, y);
            viewstate.label = this.banner.banner.getTitle();
            // The banner's weight goes into the state's title field.
            viewstate.title = this.banner.banner.getWeight();
            Message2 obtain = Message2.obtain();
            obtain.put(195, viewstate);
            this.banner.messageHandler.handleMessage(199, obtain, null);
            obtain.recycle();
        }
        // Returning true consumes the long press even when no banner is bound, so no click fires
        // after it.
        return true;
    }
}
