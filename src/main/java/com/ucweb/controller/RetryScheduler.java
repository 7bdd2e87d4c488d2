package com.ucweb.controller;

import android.os.Handler;

/**
 * Runs attempts on a handler: the first after 8 seconds, then one every
 * {@link #retryDelay} milliseconds while {@link #attempt(int)} returns true.
 */
public abstract class RetryScheduler {

    /**
     * Never reset, so a later chain continues numbering from the last attempt.
     */
    int retryCount = 0;
    /**
     * Delay in milliseconds between later attempts; the first attempt always waits 8000 ms.
     */
    int retryDelay = 100;

    Callback2 callback = null;

    /**
     * Stays true for the whole retry chain and is cleared only when attempt returns false.
     */
    boolean scheduled = false;

    Handler handler = new RetryHandler(this);

    /**
     * Schedule a retry after an 8-second delay.
     * Does nothing if a retry is already scheduled.
     */
    public final void scheduleRetry() {
        if (!scheduled) {
            scheduled = true;
            handler.sendEmptyMessageDelayed(1, 8000L);
        }
    }

    /**
     * Implemented by subclasses to perform the actual retry action.
     * @param attempt the current retry attempt number (0-based)
     * @return true if further retries should be scheduled, false to stop
     */
    protected abstract boolean attempt(int attempt);
}
