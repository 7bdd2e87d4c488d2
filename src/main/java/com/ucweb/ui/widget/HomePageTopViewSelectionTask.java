/*
 * Posted task that, through the selection listener's view, first has the top view send its page
 * state and then refreshes that state.
 */
package com.ucweb.ui.widget;

final class HomePageTopViewSelectionTask implements Runnable {
    final HomePageTopViewSelectionListener listener;

    HomePageTopViewSelectionTask(HomePageTopViewSelectionListener homepagetopviewselectionlistener) {
        listener = homepagetopviewselectionlistener;
    }

    @Override
    public final void run() {
        listener.view.sendPageState();
        HomePageTopView.refreshPageState(listener.view);
    }
}
