// Stands in for the outside AMap location SDK (com.b.a.a), which is not served by any registry.
package com.b.a.a.a;

import android.content.Context;

/**
 * The application context the SDK's classes work with (e.g. for address lookups).
 */
public final class ContextHelper {
    private static Context context;

    private ContextHelper() {
    }

    public static void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context get() {
        return context;
    }
}
