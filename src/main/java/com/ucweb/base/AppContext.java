package com.ucweb.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.Window;

import java.io.File;

/**
 * The application Context of this process and the current Activity, set when an Activity or
 * Service starts and cleared when it goes away.
 */
public final class AppContext {
    private static Context context;
    private static Activity activity;

    private AppContext() {
    }

    /** Keeps the application context of c, and c itself as the current Activity if it is one. */
    public static void init(final Context c) {
        final Context app = c.getApplicationContext();
        context = app != null ? app : c;
        activity = c instanceof Activity ? (Activity) c : null;
    }

    public static void attach(final Context c) { init(c); }

    public static void release() {
        context = null;
        activity = null;
    }

    public static void clear() { release(); }
    public static void detach() { release(); }

    public static Context getContext() {
        return context;
    }

    public static Context get() { return context; }
    public static Context getAppContext() { return context; }

    public static Activity getActivity() {
        return activity;
    }

    public static Activity getActivityContext() { return activity; }
    public static Activity getCurrentContext() { return activity; }

    public static Window getWindow() {
        return activity.getWindow();
    }

    public static Object getSystemService(final String name) {
        return context.getSystemService(name);
    }

    public static Object getService(final String name) { return getSystemService(name); }

    public static Resources getResources() {
        return context.getResources();
    }

    public static PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static AssetManager getAssets() {
        return context.getAssets();
    }

    public static ContentResolver getContentResolver() {
        return context.getContentResolver();
    }

    public static File getFilesDirectory() {
        return context.getFilesDir();
    }

    public static SharedPreferences getSharedPreferences(final String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
