package com.ucweb.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.WindowManager;

/**
 * Window decoration of an activity: whether the status bar shows over it, and whether the device
 * draws a navigation bar.
 */
public final class ActivityTheme {

    private ActivityTheme() {
    }

    /** Shows the status bar, or hides it and lets the window take the whole screen. */
    public static void setSystemUiVisible(Activity activity, boolean visible) {
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setFullscreen(Activity activity, boolean statusBarVisible) {
        setSystemUiVisible(activity, statusBarVisible);
    }

    public static void setStatusBarVisible(Activity activity, boolean visible) {
        setSystemUiVisible(activity, visible);
    }

    public static void applyTo(Activity activity, boolean statusBarVisible) {
        setSystemUiVisible(activity, statusBarVisible);
    }

    public static boolean hasNavigationBar() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            return res.getBoolean(id);
        }
        return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }
}
