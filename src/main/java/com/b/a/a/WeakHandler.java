/*
 * Handles LocationReporter messages: code 3 starts a NotifyThread to report the LocationFix in the
 * message, while codes 1 and 2 only check the listener.
 */
package com.b.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakHandler extends Handler {
    /**
     * Held weakly so pending messages do not keep the reporter from being garbage-collected. Once
     * it is gone, get() returns null, and the resulting NullPointerException is caught, either
     * here or in NotifyThread.
     */
    private WeakReference<LocationReporter> ownerRef;

    WeakHandler(LocationReporter reporter, Looper looper) {
        super(looper);
        try {
            this.ownerRef = new WeakReference<>(reporter);
        } catch (Throwable th) {
        }
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            super.handleMessage(message);
            LocationReporter reporter = this.ownerRef.get();
            switch (message.what) {
                case 1:
                    if (reporter.listener != null) {
                        // the listener is only looked up here, nothing is passed on
                    }
                    break;
                case 2:
                    if (reporter.listener != null) {
                        // the listener is only looked up here, nothing is passed on
                    }
                    break;
                case 3:
                    new NotifyThread(this, reporter, (LocationFix) message.obj).start();
                    break;
            }
        } catch (Throwable th) {
        }
    }
}
