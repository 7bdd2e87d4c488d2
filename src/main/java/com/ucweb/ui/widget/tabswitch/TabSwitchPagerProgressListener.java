/*
 * Copies each pager progress update into the bottom view's indicator, so the indicator follows the
 * pager's fractional position.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.ui.view.pager.progress.ProgressListener;

final class TabSwitchPagerProgressListener implements ProgressListener {

    final TabSwitchPanel panel;

    TabSwitchPagerProgressListener(TabSwitchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgress(float progress) {
        this.panel.bottomView.setIndicatorProgress(progress);
    }

}
