/*
 * Starts one shared HandlerThread and a cached thread pool when the class loads, and hands out
 * that thread's Looper to callers.
 */
package com.ucweb.controller;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundThreads {
    
    static HandlerThread backgroundThread = new HandlerThread("BackgroundHandler", 1);
    static ExecutorService executor = null;
    
    static {
        // The thread is started here, before any caller can reach getBackgroundLooper, so
        // getLooper is never called on an unstarted thread.
        backgroundThread.start();
        executor = Executors.newCachedThreadPool();
    }
    
    public static Looper getBackgroundLooper() {
        return backgroundThread.getLooper();
    }
}
