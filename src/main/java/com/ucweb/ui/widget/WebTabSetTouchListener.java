/*
 * Passes every touch event to the widget's gesture detector and reports the event as consumed only
 * when the detector handles it.
 */
package com.ucweb.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class WebTabSetTouchListener implements View.OnTouchListener {

    WebTabSetTouchListener(WebTabSetWidget widget) {
        this.widget = widget;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return widget.gestureDetector.onTouchEvent(event);
    }

    final WebTabSetWidget widget;
}
