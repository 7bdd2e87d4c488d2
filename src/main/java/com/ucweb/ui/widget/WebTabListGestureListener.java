/*
 * On the ACTION_UP (action 1) of a double tap, sends message 0x126 with no payload to the list's
 * host; every double-tap event is reported as consumed.
 */
package com.ucweb.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WebTabListGestureListener extends GestureDetector.SimpleOnGestureListener {
    WebTabListGestureListener(WebTabList list) {
        this.list = list;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        if (1 == event.getAction()) list.host.handleMessage(0x126, null, null);
        return true;
    }

    final WebTabList list;
}
