package com.ucweb.ui.widget.tabswitch;

import com.ucweb.model.Releasable;

/**
 * Told by SnapshotCache when its snapshots change; the cards are bound again so they show the new
 * images.
 */
final class TabSwitchSnapshotListener implements Releasable {

    final TabSwitchPanel panel;

    TabSwitchSnapshotListener(TabSwitchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void release() {
        if (this.panel.hostView != null) {
            this.panel.hostView.notifyDataSetChanged();
        }
    }
}
