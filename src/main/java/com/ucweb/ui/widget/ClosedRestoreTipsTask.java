/*
 * Runnable that, when run, has the tips view's message handler handle message 1021 with no
 * arguments.
 */
package com.ucweb.ui.widget;

final class ClosedRestoreTipsTask implements Runnable {
    final ClosedRestoreTips tips;

    ClosedRestoreTipsTask(ClosedRestoreTips closedrestoretips) {
        tips = closedrestoretips;
    }

    @Override
    public final void run() {
        tips.messageHandler.handleMessage(1021, null, null);
    }
}
