/*
 * Posted by RecoveryStateManager or run directly: fills a new Bundle from the controller and
 * queues it as message 1 on the manager's writer, which does the disk write.
 */
package com.ucweb.controller;

import android.os.Bundle;
import android.os.Message;

/**
 * Collects the controller's state and hands it to the writer.
 */
final class StateSaveTask implements Runnable {

    final RecoveryStateManager manager;

    StateSaveTask(RecoveryStateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            Bundle stateBundle = new Bundle();
            manager.controller.saveState(stateBundle);
            Message.obtain(manager.writer, 1, stateBundle).sendToTarget();
            // Clearing the flag lets the next scheduleSave post a fresh save.
            manager.saveScheduled = false;
        } catch (Throwable e) {
            // Silently ignore
        }
    }
}
