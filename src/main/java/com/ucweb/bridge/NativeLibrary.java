package com.ucweb.bridge;

/**
 * The program's native parts are written in Java here; loading records which library set the
 * process asked for.
 */
public final class NativeLibrary {
    private static int loadedType = -1;

    private NativeLibrary() {
    }

    public static synchronized void load(int type) {
        loadedType = type;
    }

    public static synchronized boolean isLoaded() {
        return loadedType >= 0;
    }
}
