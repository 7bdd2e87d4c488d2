/*
 * Runnable that, when run, removes the host's home page view from the host.
 */
package com.ucweb.ui.widget;

final class WebTabHostRemoveViewTask implements Runnable {
    WebTabHostRemoveViewTask(WebTabHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.removeView(host.homePage);
    }

    final WebTabHost host;
}
