/*
 * When run, scrolls the list to the item registered under selectedId, and does nothing if there is
 * none.
 */
package com.ucweb.ui.widget;

final class WebTabListScrollTask implements Runnable {
    WebTabListScrollTask(WebTabList list) {
        this.list = list;
    }

    @Override
    public final void run() {
        WebTabItem item = list.tabsById.get(list.selectedId);
        if (item != null) {
            list.dragHelper.scrollToItem(item);
        }
    }

    final WebTabList list;
}
