/*
 * Delivers a BackgroundTask's result to that task's onResult; BackgroundTask.run posts it through
 * UiHandler.
 */
package com.ucweb.ui;

final class ResultRunnable implements Runnable {
    final BackgroundTask task;
    final Object result;

    ResultRunnable(BackgroundTask task, Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        this.task.onResult(this.result);
    }
}
