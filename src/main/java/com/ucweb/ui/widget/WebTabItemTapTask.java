/*
 * Runs a deferred double tap: it clears the item's pendingTask first, so a later double tap can
 * post again, then sends 0x12f with the tab id.
 */
package com.ucweb.ui.widget;

import com.ucweb.base.Message2;

final class WebTabItemTapTask implements Runnable {

    WebTabItemTapTask(WebTabItemGestureListener gesture) {
        this.gesture = gesture;
    }

    @Override
    public final void run() {
        gesture.item.pendingTask = null;
        Message2 message2 = Message2.obtain().put(78, gesture.item.tabId);
        gesture.item.host.handleMessage(0x12f, message2, null);
        message2.recycle();
    }

    final WebTabItemGestureListener gesture;
}
