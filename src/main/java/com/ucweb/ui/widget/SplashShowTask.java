/*
 * Runnable that sends message 372, with no payload, to the splash view's event listener.
 */
package com.ucweb.ui.widget;

final class SplashShowTask implements Runnable {
    final SplashView splashView;

    SplashShowTask(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final void run() {
        splashView.eventListener.handleMessage(372, null, null);
    }
}
