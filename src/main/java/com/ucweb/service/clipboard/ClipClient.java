package com.ucweb.service.clipboard;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.ClipboardManager;

import com.ucweb.base.AppContext;
import com.ucweb.base.TaskRunner;
import com.ucweb.message.MessageHandler;
import com.ucweb.sysinfo.PlatformInfoProvider;

/**
 * Client side of the clipboard service. The static serviceMessenger is null until the service is
 * bound, and every send is skipped while it is null.
 */
public final class ClipClient {

    Messenger replyMessenger;
    private ServiceConnection connection = new ClipServiceConnection(this);
    private Context context;
    static Messenger serviceMessenger;
    static ClipClient instance;

    private ClipClient() {
    }

    /**
     * The first call registers ResetClientTask, which lets TaskRunner clear the instance so the
     * next call builds a new one.
     */
    public static ClipClient getInstance() {
        if (instance == null) {
            instance = new ClipClient();
            TaskRunner.register(new ResetClientTask());
        }
        return instance;
    }

    /**
     * Must run before connect: connect needs the context, and onServiceConnected registers
     * replyMessenger with the service.
     */
    public final void init(Context context, MessageHandler messageHandler) {
        this.context = context;
        replyMessenger = new Messenger(new ClipResultHandler(messageHandler));
    }

    /**
     * The answer arrives later at ClipResultHandler as code 2. Nothing is sent before binding.
     */
    public static void requestLatestClip() {
        if (serviceMessenger != null) {
            Message message = Message.obtain(null, 1);
            try {
                serviceMessenger.send(message);
            } catch (RemoteException re) {
                // no need to handle
            }
        }
    }

    public static void setAltSource(boolean enabled) {
        if (serviceMessenger != null) {
            // Code 3 turns the alternate source tag on and code 4 turns it off.
            Message message = Message.obtain(null, enabled ? 3 : 4);
            try {
                serviceMessenger.send(message);
            } catch (RemoteException re) {
                // no need to handle
            }
        }
    }

    /**
     * Reads the system clipboard directly, without the service. Returns "" when it holds no text.
     */
    public static String getSystemClipText() {
        ClipboardManager clipboardManager = (ClipboardManager) (AppContext.getContext()
            .getSystemService("clipboard"));
        return (clipboardManager.getText() != null) ? clipboardManager.getText().toString() : "";
    }

    public static void setClipText(String text) {
        // When useDirectClipboard is false the text goes through the service, and it is dropped if
        // the service is not bound yet.
        if (!useDirectClipboard()) {
            if (serviceMessenger != null) {
                final Message message = Message.obtain(null, 5);
                Bundle bundle = new Bundle();
                bundle.putString("clip_content", text);
                message.setData(bundle);
                try {
                    serviceMessenger.send(message);
                } catch (RemoteException re) {
                    // no need to handle
                }
            }
        } else {
            ClipboardManager clipboardManager = (ClipboardManager) (AppContext.getContext()
                .getSystemService("clipboard"));
            clipboardManager.setText(text);
        }
    }

    private static boolean useDirectClipboard() {
        return PlatformInfoProvider.getInstance().isEnabled(68);
    }

    public final void connect() {
        if (!useDirectClipboard()) {
            // The service is started as well as bound, so it keeps running until disconnect calls
            // stopService.
            Intent intent = new Intent(context, ClipBoardService.class);
            context.startService(intent);
            intent = new Intent(context, ClipBoardService.class);
            context.bindService(intent, connection,
                Context.BIND_AUTO_CREATE);
        }
    }

    public final void disconnect() {
        // context is null if init never ran, and disconnect then does nothing.
        if ((context != null) && (!useDirectClipboard())) {
            context.unbindService(connection);
            Intent intent = new Intent(context, ClipBoardService.class);
            context.stopService(intent);
        }
    }

}
