/*
 * Wraps a tab-selection animation. At start it looks up the tab id at position, sends it to the
 * browser client as message 988 under key 78, and sets state 4. At end it dispatches the expanded
 * flag to the panel under key 465 and sets state 0.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.base.Message2;
import com.ucweb.model.TabManager;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class TabSwitchSelectListener extends AnimatorListener {

    final TabSwitchPanel panel;
    final int            position;
    final boolean        expanded;

    TabSwitchSelectListener(TabSwitchPanel panel, int position, final boolean expanded) {
        this.panel = panel;
        this.position = position;
        this.expanded = expanded;
    }

    @Override
    public final void onStart(Animator animator) {
        final Message2 msg = Message2.obtain();
        // position is a tab index, and property 26 maps it to a tab id, the same lookup
        // TabSwitchTabAdapter.resolveTabIndex uses.
        final int tabId = TabManager.getInstance().getIntProperty(26, this.position);
        msg.put(78, Integer.valueOf(tabId));
        this.panel.mBrowserClient.handleMessage(988, msg, null);
        msg.recycle();

        TabSwitchPanel.setState(this.panel, 4);
    }

    @Override
    public final void onEnd(Animator animator, boolean finished) {
        final Message2 msg = Message2.obtain();
        msg.put(465, Boolean.valueOf(this.expanded));
        TabSwitchPanel.dispatchEvent(this.panel, msg);
        msg.recycle();

        TabSwitchPanel.setState(this.panel, 0);
    }

}
