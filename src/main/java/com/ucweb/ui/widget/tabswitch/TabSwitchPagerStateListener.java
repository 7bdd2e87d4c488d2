/*
 * On release, maps the pager's flip-manipulator state onto panel states: 0 becomes 0, 1 becomes 9,
 * and 2 becomes 1 and also sends message 992 to the browser client. Any other value leaves the
 * panel state unchanged.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.model.Releasable;

final class TabSwitchPagerStateListener implements Releasable {

    final TabSwitchPanel panel;

    TabSwitchPagerStateListener(TabSwitchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void release() {
        switch (this.panel.viewPager.getFlipManipulator().getState().getState()) {
            case 0:
                TabSwitchPanel.setState(this.panel, 0);
                break;

            case 1:
                TabSwitchPanel.setState(this.panel, 9);
                break;

            case 2:
                TabSwitchPanel.setState(this.panel, 1);
                this.panel.mBrowserClient.handleMessage(992, null, null);
                break;
        }
    }

}
