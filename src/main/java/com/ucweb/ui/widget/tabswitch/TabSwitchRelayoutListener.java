/*
 * On release, asks the panel to resync its night-mode appearance. The panel is the only state it
 * holds.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.model.Releasable;

final class TabSwitchRelayoutListener implements Releasable {

    final TabSwitchPanel panel;

    TabSwitchRelayoutListener(TabSwitchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void release() {
        this.panel.syncNightMode();
    }

}
