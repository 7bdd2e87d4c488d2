/*
 * Sends message 0x12b with the clicked tab's id to the list's host; the clicked view is cast
 * without a check, so it must be a WebTabItem.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;

final class WebTabListClickListener implements View.OnClickListener {
    WebTabListClickListener(WebTabList list) {
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        int id = ((WebTabItem) v).getTabId();
        Message2 message2 = Message2.obtain().put(78, id);
        list.host.handleMessage(0x12b, message2, null);
        message2.recycle();
    }

    final WebTabList list;
}
