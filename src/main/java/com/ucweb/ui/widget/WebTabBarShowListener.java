/*
 * On release, asks the tab bar to rebuild its tab set, passing true to updateTabSet.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.Releasable;

final class WebTabBarShowListener implements Releasable {
    final WebTabBar bar;

    WebTabBarShowListener(WebTabBar hostRef) {
        this.bar = hostRef;
    }

    @Override
    public final void release() {
        this.bar.updateTabSet(true);
    }
}
