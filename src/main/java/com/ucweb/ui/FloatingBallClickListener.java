/*
 * On a click, sends message 323 to the controller's receiver with the controller's current
 * dockEdge under key 159. It then recycles the message, so the receiver must not keep it after
 * handleMessage returns.
 */
package com.ucweb.ui;

import android.view.View;

import com.ucweb.base.Message2;

final class FloatingBallClickListener implements View.OnClickListener {
    final FloatingBallController owner;

    FloatingBallClickListener(FloatingBallController floatingBallController) {
        this.owner = floatingBallController;
    }

    @Override
    public final void onClick(View view) {
        Message2 msg = Message2.obtain().put(159, Integer.valueOf(this.owner.dockEdge));
        this.owner.messageReceiver.handleMessage(323, msg, null);
        msg.recycle();
    }
}
