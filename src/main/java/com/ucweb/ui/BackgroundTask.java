/*
 * Splits work in two: run computes the result on the executing thread, then posts a ResultRunnable
 * through UiHandler so onResult receives it there.
 */
package com.ucweb.ui;

import com.ucweb.ui.handler.UiHandler;

public abstract class BackgroundTask<T> implements Runnable {
    public abstract T doInBackground();

    public abstract void onResult(T result);

    public static void prepare() {
    }

    @Override
    public final void run() {
        final T result = this.doInBackground();
        // Deliver the result on the UI thread.
        UiHandler.post(new ResultRunnable(this, result));
    }
}
