package com.ucweb.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WebTabSetGestureListener extends GestureDetector.SimpleOnGestureListener {

    WebTabSetGestureListener(WebTabSetWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        // The handler sees the long press before the cancel reaches the widget.
        widget.messageHandler.handleMessage(0x3ff, null, null);
        // turn the event into a cancel so the widget drops the pending touch
        event.setAction(3);
        widget.dispatchTouchEvent(event);
    }

    final WebTabSetWidget widget;
}
