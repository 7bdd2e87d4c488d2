/*
 * Background thread that reports setup code "01" with the controller's appName through
 * AppSetup.reportSetup, then posts a CallbackRunnable so the callback runs on the UI thread.
 */
package com.ucweb.controller;

import com.ucweb.ui.handler.UiHandler;

final class CallbackThread extends Thread {
    final AppSetup controller;
    final Callback callback;

    CallbackThread(AppSetup controller, Callback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String guid = this.controller.appName;
        AppSetup.reportSetup(this.controller, "01", this.controller.appName);
        // The post happens while holding the controller's monitor, so it waits for any other code
        // synchronized on the same AppSetup.
        synchronized (this.controller) {
            UiHandler.post(new CallbackRunnable(this));
            return;
        }
    }
}
