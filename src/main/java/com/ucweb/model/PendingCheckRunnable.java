/*
 * Polls every 300 ms on the UI handler. When the bridge is dirty, it sends command 930 and resets
 * the idle count. After 181 idle polls in a row, about 54 seconds, it stops and clears checkTask
 * so that scheduleCheck can start a new poller.
 */
package com.ucweb.model;

import com.ucweb.ui.handler.UiHandler;

final class PendingCheckRunnable implements Runnable {
    final DownloadManagerBridge owner;

    PendingCheckRunnable(DownloadManagerBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.dirty) {
            this.owner.controller.processCommand(930, null, null);
            this.owner.dirty = false;
            this.owner.idleCount = 0;
        } else {
            ++this.owner.idleCount;
        }

        // stop polling after a long idle period
        if (this.owner.idleCount > 180) {
            this.owner.idleCount = 0;
            this.owner.checkTask = null;
        } else {
            UiHandler.postDelayed(this.owner.checkTask, 300L);
        }

    }
}
