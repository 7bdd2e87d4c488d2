/*
 * Turns gestures on one tab item into actions: a long press sends the tab id and an anchor point
 * to the host, a confirmed single tap runs the item's click listener, and a double tap posts one
 * WebTabItemTapTask at a time.
 */
package com.ucweb.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ucweb.base.Message2;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.util.TouchInfo;

final class WebTabItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    WebTabItemGestureListener(WebTabItem item) {
        this.item = item;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        boolean result = true;
        // Action 1 is ACTION_UP; while an earlier posted task has not run yet, the event is
        // reported as unhandled.
        if (1 == event.getAction()) {
            if (item.pendingTask != null) {
                result = false;
            } else {
                item.pendingTask = new WebTabItemTapTask(this);
                UiHandler.post(item.pendingTask);
            }
        }
        return result;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        // The anchor is the item's bottom centre: a 120 by 40 px item gives the point (60, 40).
        TouchInfo anchor = new TouchInfo(item, item.getWidth() / 2, item.getHeight(), item.tabId);
        Message2 message2 = Message2.obtain().put(78, item.tabId).put(0xab, anchor);
        item.host.handleMessage(0x133, message2, null);
        message2.recycle();
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        if (item.clickListener != null) {
            item.clickListener.onClick(item);
        }
        return true;
    }

    final WebTabItem item;
}
