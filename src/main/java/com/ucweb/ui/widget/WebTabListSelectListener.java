/*
 * When an animation ends, acts only if skipNextSelect is set: if the list is not busy and has a
 * pending item, it deselects, resets, removes and relays out, then reports the width; in both
 * cases it then marks the tab animation finished and resets the animation state.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;

final class WebTabListSelectListener extends AnimatorListener {

    WebTabListSelectListener(WebTabList list) {
        this.list = list;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean cancelled) {
        if (list.skipNextSelect) {
            if (list.busy == false && list.pendingItem != null) {
                list.pendingItem.setSelected(false);
                ViewUtils.reset((View) list.pendingItem);
                list.removePendingItem();
                list.relayoutTabs();
                Message2 message2 = Message2.obtain();
                // The width is measured only after the item is removed and the tabs relaid out,
                // and it is sent under key 46 with message 0x2f4.
                message2.put(46, list.computeTotalWidth(false));
                message2.put(303, true);
                list.host.handleMessage(0x2f4, message2, null);
                message2.recycle();
            }
            list.onTabAnimationFinished();
            list.resetAnimationState();
        }
    }

    final WebTabList list;
}
