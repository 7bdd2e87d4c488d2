/*
 * Turns a click on the bottom view into the fixed action code this listener was built with, sent
 * to the bottom view's message handler.
 */
package com.ucweb.ui.widget.tabswitch;

import android.view.View;

import com.ucweb.base.Message2;

final class TabSwitchBottomClickListener implements View.OnClickListener {

    final TabSwitchPanelBottomView bottomView;
    final int                      action;

    TabSwitchBottomClickListener(final TabSwitchPanelBottomView bottomView, final int action) {
        this.bottomView = bottomView;
        this.action = action;
    }

    @Override
    public final void onClick(final View v) {
        final Message2 msg = Message2.obtain();
        final Message2 event = Message2.obtain();

        this.bottomView.messageHandler.handleMessage(this.action, msg, event);

        // Both messages are recycled once handleMessage returns, so the handler must not keep
        // either of them.
        msg.recycle();
        event.recycle();
    }

}
