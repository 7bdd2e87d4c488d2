/*
 * Runnable that calls the top view's static refreshPageState for its view when run.
 */
package com.ucweb.ui.widget;

final class HomePageTopViewRunnable implements Runnable {
    final HomePageTopView view;

    HomePageTopViewRunnable(HomePageTopView homepagetopview) {
        view = homepagetopview;
    }

    @Override
    public final void run() {
        HomePageTopView.refreshPageState(view);
    }
}
