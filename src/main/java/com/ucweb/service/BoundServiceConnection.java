/*
 * Receives the bind callbacks for the download service. On connect it wraps the binder in a
 * Messenger and hands it to the shared handler. It then sends a 1006 message whose replyTo is the
 * local reply Messenger, so the service can answer into this process, and then lets the listener
 * initialise. On disconnect or release it drops the service Messenger, so callers reading
 * getServiceMessenger see null and skip sending.
 */
package com.ucweb.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ucweb.model.DownloadManagerBridge;

final class BoundServiceConnection implements ServiceConnection {
    private ServiceMessageHandler handler = null;
    private Messenger replyMessenger = null;
    private DownloadManagerBridge listener = null;
    private Messenger serviceMessenger = null;

    public BoundServiceConnection(ServiceMessageHandler handler, Messenger replyMessenger,
                                  DownloadManagerBridge listener) {
        super();
        this.handler = handler;
        this.replyMessenger = replyMessenger;
        this.listener = listener;
    }

    @Override public final void onServiceConnected(ComponentName className, IBinder service) {
        serviceMessenger = new Messenger(service);
        handler.setMessenger(serviceMessenger);
        try {
            Message msg = Message.obtain(null, 1006);
            msg.replyTo = replyMessenger;
            serviceMessenger.send(msg);
            // initAll runs only after the 1006 send succeeds; a RemoteException from send skips
            // it.
            listener.initAll();
        } catch (RemoteException e) {}
    }

    @Override public final void onServiceDisconnected(ComponentName className) {
        disconnect();
    }

    public final Messenger getServiceMessenger() {
        return serviceMessenger;
    }

    private void disconnect() {
        if (null != handler) {
            handler.clearMessenger();
        }
        serviceMessenger = null;
    }

    /**
     * After release, handler, replyMessenger and listener are all null, and the service Messenger
     * is gone too.
     */
    public final void release() {
        disconnect();
        handler = null;
        replyMessenger = null;
        listener = null;
    }
}
