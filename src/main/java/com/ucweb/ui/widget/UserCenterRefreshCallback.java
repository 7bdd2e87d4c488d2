/*
 * Releasable that refreshes its UserPersonalCenterWidget each time release is called; it holds no
 * other state.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.Releasable;

final class UserCenterRefreshCallback implements Releasable {
    final UserPersonalCenterWidget widget;

     UserCenterRefreshCallback(UserPersonalCenterWidget upcw) {
        widget = upcw;
    }
    
    @Override
    public final void release() {
        widget.refresh();
    }

}
