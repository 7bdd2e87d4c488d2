/*
 * Releasable whose release() makes the widget refresh its item states instead of freeing anything.
 */
package com.ucweb.ui.widget.toolbar;

import com.ucweb.model.Releasable;

final class BottomToolBarUpdateListener implements Releasable {
    final BottomToolBarWidget widget;

    BottomToolBarUpdateListener(BottomToolBarWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void release() {
        widget.refreshItemStates();
    }
}
