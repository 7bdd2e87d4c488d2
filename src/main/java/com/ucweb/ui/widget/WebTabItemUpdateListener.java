/*
 * On release, refreshes the item's state only when its tab has property 22 set and property 4
 * unset, and the item's state is not 2.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;

final class WebTabItemUpdateListener implements Releasable {
    WebTabItemUpdateListener(WebTabItem item) {
        this.item = item;
    }

    @Override
    public final void release() {
        TabManager model = TabManager.getInstance();
        if (model.getBoolProperty(22, item.tabId)) {
            if (!model.getBoolProperty(4, item.tabId) && item.state != 2)
                item.refreshState();
        }
    }

    final WebTabItem item;
}
