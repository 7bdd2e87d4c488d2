package com.ucweb.service.clipboard;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

final class ClipServiceConnection implements ServiceConnection {

    final ClipClient client;

    ClipServiceConnection(ClipClient client) {
        this.client = client;
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // Later requests are skipped instead of being sent to a service that is gone.
        ClipClient.serviceMessenger = null;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        ClipClient.serviceMessenger = new Messenger(service);
        // Code 0 registers the reply messenger. Until the service gets it, code 1 requests get no
        // answer.
        Message message = Message.obtain(null, 0);
        message.replyTo = client.replyMessenger;
        try {
            ClipClient.serviceMessenger.send(message);
        } catch (RemoteException re) {
        }
    }

}
