/*
 * Feeds each touch first to the view's activity helper and then to the navigation bar, whose
 * return value decides whether the touch is consumed.
 */
package com.ucweb.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class UrlTouchListener implements View.OnTouchListener {

    final UrlInputView urlView;

    UrlTouchListener(UrlInputView view) {
        urlView = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        urlView.activityHelper.onTouch(v, event);
        return urlView.naviBar.onTouch(v, event);
    }
}
