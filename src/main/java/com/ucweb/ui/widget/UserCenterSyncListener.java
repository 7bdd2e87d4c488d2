/*
 * On release, refreshes the widget itself and then runs UserPersonalCenterWidget.refreshAll on it,
 * in that order.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.Releasable;

final class UserCenterSyncListener implements Releasable {

    final UserPersonalCenterWidget widget;

    UserCenterSyncListener(UserPersonalCenterWidget upcw) {
        widget = upcw;
    }

    @Override
    public final void release() {
        widget.refresh();
        UserPersonalCenterWidget.refreshAll(widget);
    } 
}
