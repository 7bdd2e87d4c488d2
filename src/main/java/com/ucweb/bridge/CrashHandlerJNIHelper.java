package com.ucweb.bridge;

/**
 * Tells the crash handler whether the browser is in the background, so that a crash log can say
 * so.
 */
public final class CrashHandlerJNIHelper {
    private static volatile boolean background;

    private CrashHandlerJNIHelper() {
    }

    public static void setBackgroundFlag() {
        background = true;
    }

    public static void clearBackgroundFlag() {
        background = false;
    }

    public static boolean isInBackground() {
        return background;
    }
}
