/*
 * Runnable posted to the UI handler that calls the owning CallbackThread's callback, or does
 * nothing when that callback is null.
 */
package com.ucweb.controller;

final class CallbackRunnable implements Runnable {
    final CallbackThread thread;

    CallbackRunnable(CallbackThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        if (this.thread.callback != null) {
            this.thread.callback.onFinished();
        }
    }
}
