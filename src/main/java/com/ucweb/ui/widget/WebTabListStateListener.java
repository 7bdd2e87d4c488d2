/*
 * When an animation ends, either detaches the dragged item or reports the list's total width to
 * the host and marks the tab animation finished, depending on skipNextSelect and busy; in every
 * case it then sends message 0x3fe.
 */
package com.ucweb.ui.widget;

import com.ucweb.base.Message2;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class WebTabListStateListener extends AnimatorListener {
    WebTabListStateListener(WebTabList list) {
        this.list = list;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean cancelled) {
        if (list.skipNextSelect) {
            // Only this busy path resets the animation state; the width-report path leaves it as
            // it is.
            if (list.busy) {
                list.detachDraggedItem();
                list.resetAnimationState();
            } else {
                Message2 message2 = Message2.obtain();
                message2.put(46, list.computeTotalWidth(false));
                message2.put(303, true);
                list.host.handleMessage(0x2f4, message2, null);
                message2.recycle();
                list.onTabAnimationFinished();
            }
        } else {
            list.detachDraggedItem();
        }
        list.host.handleMessage(0x3fe, null, null);
    }

    final WebTabList list;
}
