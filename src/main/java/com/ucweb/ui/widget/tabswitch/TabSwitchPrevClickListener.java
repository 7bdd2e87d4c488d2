/*
 * On click, sends message 970 to the tab widget's handler with the widget's tabId under key 25,
 * then recycles both messages after the call returns.
 */
package com.ucweb.ui.widget.tabswitch;

import android.view.View;

import com.ucweb.base.Message2;

final class TabSwitchPrevClickListener implements View.OnClickListener {

    final TabSwitchTabWidget tabWidget;

    TabSwitchPrevClickListener(final TabSwitchTabWidget widget) {
        this.tabWidget = widget;
    }

    @Override
    public final void onClick(View v) {
        final Message2 msg = Message2.obtain().put(
            25, Integer.valueOf(this.tabWidget.tabId));
        final Message2 ret = Message2.obtain();
        this.tabWidget.messageHandler.handleMessage(970,
            msg, ret);
        msg.recycle();
        ret.recycle();
    }

}
