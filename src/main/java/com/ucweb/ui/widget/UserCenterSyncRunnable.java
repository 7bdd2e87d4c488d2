/*
 * When run, refreshes the widget's items and then updates the sync row whose key is
 * sync_bookmark_now.
 */
package com.ucweb.ui.widget;

final class UserCenterSyncRunnable implements Runnable {
    final UserPersonalCenterWidget widget;

    UserCenterSyncRunnable(UserPersonalCenterWidget upcw) {
        widget = upcw;
    }

    @Override
    public final void run() {
        UserPersonalCenterWidget.refreshItems(widget);
        UserPersonalCenterWidget.updateSyncItem(widget, "sync_bookmark_now");
    }
}
