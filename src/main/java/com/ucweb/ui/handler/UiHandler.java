package com.ucweb.ui.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts runnables to the main thread through one shared Handler on the main looper.
 */
public final class UiHandler {
    private static Handler handler;

    private UiHandler() {
    }

    /** The shared main-thread Handler, created on first use. */
    public static synchronized Handler getInstance() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void init() { getInstance(); }
    public static void create() { getInstance(); }

    /** Drops everything still queued and the shared Handler. */
    public static void release() {
        final Handler h;
        synchronized (UiHandler.class) {
            h = handler;
            handler = null;
        }
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
    }

    public static void destroy() { release(); }

    public static boolean post(final Runnable r) {
        return getInstance().post(r);
    }

    public static void schedule(final Runnable r) { post(r); }

    public static boolean postDelayed(final Runnable r, final long delayMillis) {
        return getInstance().postDelayed(r, delayMillis);
    }

    public static boolean post(final Runnable r, final long delayMillis) { return postDelayed(r, delayMillis); }

    /** With replace, an earlier post of r that has not run yet is dropped first. */
    public static boolean postDelayed(final Runnable r, final long delayMillis, final boolean replace) {
        if (replace) {
            removeCallbacks(r);
        }
        return postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(final Runnable r) {
        getInstance().removeCallbacks(r);
    }

    public static void remove(final Runnable r) { removeCallbacks(r); }
    public static void cancel(final Runnable r) { removeCallbacks(r); }
}
