/*
 * Click listener bound to one URL. Each click sends message 371 to the splash view's event
 * listener with that URL under key 6, then recycles the message.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;

final class SplashUrlClickListener implements View.OnClickListener {
    final SplashView splashView;
    final String url;

    SplashUrlClickListener(SplashView splashView, String url) {
        this.splashView = splashView;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        Message2 msg = Message2.obtain().put(6, this.url);
        this.splashView.eventListener.handleMessage(371, msg, null);
        msg.recycle();
    }
}
