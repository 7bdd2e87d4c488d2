/*
 * On release, refreshes the host view's data and sets the bottom indicator's count and progress
 * from the host and the pager.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.model.Releasable;

final class TabSwitchDataListener implements Releasable {

    final TabSwitchPanel panel;

    TabSwitchDataListener(TabSwitchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void release() {
        // Nothing happens until hostView exists.
        if (this.panel.hostView != null) {
            this.panel.hostView.notifyDataSetChanged();
            this.panel.bottomView.setIndicatorCount(this.panel.hostView.getCount());
            this.panel.bottomView.setIndicatorProgress(this.panel.viewPager.getProgress());
        }
    }

}
