package com.ucweb.ui.searchbox;

import android.view.View;

import com.ucweb.base.Message2;

/**
 * A tapped group label becomes the selected tab, with the animated slide of the indicator.
 */
final class TabClickListener implements View.OnClickListener {
    final SearchTabList tabList;

    TabClickListener(SearchTabList tabList) {
        this.tabList = tabList;
    }

    @Override
    public final void onClick(View v) {
        int index = this.tabList.tabContainer.indexOfChild(v);
        if (index >= 0) {
            Message2 msg = Message2.obtain().put(355, Integer.valueOf(index));
            this.tabList.processCommand(1310, msg, null);
            msg.recycle();
        }
    }
}
