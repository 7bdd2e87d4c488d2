/*
 * Runnable that asks the TopBarsLayout's tab bar to refresh its tabs when run.
 */
package com.ucweb.ui.widget;

final class TopBarsUpdater implements Runnable {
    final TopBarsLayout topBars;

     TopBarsUpdater(TopBarsLayout topBars) {
        this.topBars = topBars;
    }
      @Override
    public final void run() {
        topBars.tabBar.refreshTabs();
    }
}
