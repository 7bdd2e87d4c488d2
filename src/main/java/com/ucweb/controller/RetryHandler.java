/*
 * Drives RetryScheduler's loop on its handler: each message 1 calls attempt with the current
 * count, then either queues the next tick after retryDelay or ends the cycle.
 */
package com.ucweb.controller;

import android.os.Handler;
import android.os.Message;

final class RetryHandler extends Handler {

    final RetryScheduler owner;

    RetryHandler(RetryScheduler owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // Retry tick
                // The post-increment passes the old count, so attempts see 0, 1, 2 and so on.
                boolean shouldContinue = owner.attempt(owner.retryCount++);
                if (shouldContinue) {
                    owner.handler.sendEmptyMessageDelayed(1, owner.retryDelay);
                } else {
                    // Clearing scheduled lets a later scheduleRetry start a new cycle.
                    owner.scheduled = false;
                    if (owner.callback != null) {
                        Callback2 listener = owner.callback;
                    }
                }
                break;
        }
    }
}
