package com.ucweb.base;

/**
 * Which component started this process (1 restart prompt, 3 media player, 4 download service,
 * 5 http service), set in its onCreate.
 */
public final class ProcessInfo {
    private static volatile int type;

    private ProcessInfo() {
    }

    public static void setType(final int t) {
        type = t;
    }
}
