package com.ucweb.service.clipboard;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Messenger;

@SuppressLint("NewApi")
public class ClipBoardService extends Service {

    /**
     * Static, so the listener and the message handler share one history without holding a service
     * reference; it is cleared only in onDestroy.
     */
    static final ClipHistory history = new ClipHistoryImpl();

    static Messenger clientMessenger;
    private final Messenger messenger = new Messenger(new ClipMessageHandler(this));
    static boolean altSourceEnabled = false;

    ClipboardManager clipboardManager;

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // The primary-clip listener needs HONEYCOMB or later; on older releases
            // clipboardManager stays null and no clips are recorded.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.addPrimaryClipChangedListener(new ClipChangeListener(this));
            }
        } catch (Exception exception) {
            // do nothing
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate the service after killing it; ClipClient.connect starts it
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        // A recreated service starts with an empty history.
        history.clear();
    }

}
