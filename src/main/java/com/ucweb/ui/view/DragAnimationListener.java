/*
 * Listens to the drop animation that DragSortController.endDrag starts. When the animation starts,
 * it queues a tick message carrying the drag position. When it ends, it queues the stop message.
 * Both messages go to the controller's handler with a 20 ms delay.
 */
package com.ucweb.ui.view;

import android.os.Message;
import android.view.animation.Animation;

final class DragAnimationListener implements Animation.AnimationListener {

    final DragSortController owner;

    DragAnimationListener(DragSortController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Message msg = owner.handler.obtainMessage(2);
        owner.handler.sendMessageDelayed(msg, 20);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Message msg = owner.handler.obtainMessage(1);
        msg.arg1 = owner.dragPosition;
        owner.handler.sendMessageDelayed(msg, 20);
    }

}
