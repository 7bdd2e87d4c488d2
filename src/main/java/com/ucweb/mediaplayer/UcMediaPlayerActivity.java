/*
 * Boots the media player activity: it attaches the shared app context, starts the UI and task
 * infrastructure, and registers the native libraries, then installs services, crash handling,
 * theme and config before it creates the controller. Key and lifecycle events reach the controller
 * as numbered messages. Lifecycle calls come in pairs: the wake lock is held from resume to pause,
 * and the task runner runs from start to stop. Destroy tears down the setup largely in reverse.
 */
package com.ucweb.mediaplayer;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ucweb.base.AppContext;
import com.ucweb.base.ProcessInfo;
import com.ucweb.base.ConfigCenter;
import com.ucweb.base.Message2;
import com.ucweb.base.TaskRunner;
import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.DefaultTheme;
import com.ucweb.ui.drawable.DrawableLoader;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.util.ActivityTheme;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.ScreenWakeLock;

public class UcMediaPlayerActivity extends Activity {

    /**
     * Stays null when native registration fails in onCreate, so every later use checks it first.
     */
    MediaPlayerActivityController messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppContext.attach(this);

        UiHandler.init();
        TaskRunner.init();
        ProcessInfo.setType(3);

        // nothing else is set up when the native libraries fail to register
        if (!AndroidBootBridge.nativeRegisterSo(UiHandler.getInstance(), getAssets(), 2)) {
            // Returning here leaves messageHandler null, so keys fall to default handling and
            // pause and stop send no controller messages.
            return;
        }



        ConfigCenter.setServices(new MediaPlayerServices(this));

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        DisplayUtil.refreshScaledDensity();

        DrawableLoader.init();

        ResourceHolder.getSharedInstance().setTheme(DefaultTheme.INSTANCE);

        ActivityTheme.applyTo(this, false);

        ConfigManager.getInstance().load();

        //Create com.ucweb.mediaplayer.MediaPlayerActivityController
        messageHandler = new MediaPlayerActivityController(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (PlatformInfoProvider.getInstance().isEnabled(61)) {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                    new UiVisibilityListener(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Only the back and volume keys go to the controller; every other key gets the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                handled = true;
                break;
        }

        if (!handled || messageHandler == null) {
            return super.onKeyDown(keyCode, event);
        }

        // The key code is stored in a pooled message under key 223, and the message is recycled
        // right after the call, so the controller must not keep it.
        Message2 msg = Message2.obtain().setData(223, keyCode);
        messageHandler.handleMessage(850, msg, null);
        msg.recycle();
        // Returning true consumes the key, so the system neither finishes the activity nor changes
        // the volume itself.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        TaskRunner.start();
    }


    @Override
    public void onResume() {
        super.onResume();

        ScreenWakeLock.getInstance().acquire();
    }

    @Override
    public void onPause() {
        super.onPause();

        // This release pairs with the acquire in onResume, so the screen is kept awake only while
        // the activity is in the foreground.
        ScreenWakeLock.getInstance().release();

        if (messageHandler != null) {
            messageHandler.handleMessage(817, null, null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (messageHandler != null) {
            messageHandler.handleMessage(813, null, null);
        }

        TaskRunner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ActivityTheme.applyTo(this, true);

        AndroidBootBridge.nativeUnregisterSo();

        TaskRunner.shutdown();

        UiHandler.release();

        AppContext.detach();
    }


}
