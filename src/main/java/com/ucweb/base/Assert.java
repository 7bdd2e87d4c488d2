package com.ucweb.base;

/**
 * Checks of conditions the code relies on; a failed check is a programming error.
 */
public final class Assert {

    private Assert() {
    }

    public static void isTrue(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("assertion failed");
        }
    }
}
