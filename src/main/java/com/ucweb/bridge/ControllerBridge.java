package com.ucweb.bridge;

import android.os.Handler;

/**
 * Delivers the messages of the services to the process's listener, on the thread of the handler
 * that AndroidBootBridge registered (or at once when none is registered).
 */
public final class ControllerBridge {
    private static ControllerBridge dispatcher;

    private final BridgeListener listener;

    public ControllerBridge(BridgeListener listener) {
        this.listener = listener;
    }

    /**
     * Makes this bridge the one that receives the services' messages in this process.
     */
    public final void nativeConstructEventDispatcher() {
        synchronized (ControllerBridge.class) {
            dispatcher = this;
        }
    }

    static void post(final int messageId, final int arg0, final int arg1) {
        final ControllerBridge target;
        synchronized (ControllerBridge.class) {
            target = dispatcher;
        }
        if (target == null) {
            return;
        }
        Handler handler = AndroidBootBridge.getHandler();
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                target.listener.dispatchNativeMessage(messageId, arg0, arg1);
            }
        };
        if (handler == null) {
            delivery.run();
        } else {
            handler.post(delivery);
        }
    }
}
