package com.ucweb.bridge;

import android.content.res.AssetManager;
import android.os.Handler;

/**
 * Registers the running process with the bridges: the handler on whose thread native messages are
 * delivered, the app's assets and the process type (2 browser, 3 downloads, 4 local http).
 */
public final class AndroidBootBridge {
    private static Handler handler;
    private static AssetManager assets;
    private static int processType;

    private AndroidBootBridge() {
    }

    public static synchronized boolean nativeRegisterSo(Handler messageHandler, AssetManager assetManager, int type) {
        if (messageHandler == null) {
            return false;
        }
        handler = messageHandler;
        assets = assetManager;
        processType = type;
        return true;
    }

    public static synchronized void nativeUnregisterSo() {
        handler = null;
        assets = null;
        processType = 0;
    }

    static synchronized Handler getHandler() {
        return handler;
    }
}
