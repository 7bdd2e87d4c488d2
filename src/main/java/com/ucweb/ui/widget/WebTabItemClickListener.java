/*
 * On click, sends message 0x137 with the item's tab id under key 78 to the item's host, then
 * recycles the message once handleMessage returns.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;

final class WebTabItemClickListener implements View.OnClickListener {
    WebTabItemClickListener(WebTabItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        final Message2 message2 = Message2.obtain().put(78, this.item.tabId);
        item.host.handleMessage(0x137, message2, null);
        message2.recycle();
    }

    final WebTabItem item;
}
