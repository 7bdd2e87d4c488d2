package com.ucweb.bridge;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The string tables behind ResourceStore, one per source id. Source 1 holds the UI strings (none
 * ship, so callers show their fallback texts); source 2 holds the strings set at run time.
 */
public final class ResourceDataMgrBridge {
    private static final HashMap<Integer, HashMap<String, String>> sources =
            new HashMap<Integer, HashMap<String, String>>();

    private static synchronized HashMap<String, String> source(final int id) {
        HashMap<String, String> strings = sources.get(id);
        if (strings == null) {
            strings = new HashMap<String, String>();
            sources.put(id, strings);
        }
        return strings;
    }

    public boolean native_load(final int source) {
        return source(source) != null;
    }

    public boolean native_reload(final int source) {
        return source(source) != null;
    }

    /** The string under the key, or null when there is none. */
    public byte[] native_getItemString(final int source, final byte[] key) {
        final String value;
        synchronized (ResourceDataMgrBridge.class) {
            value = source(source).get(new String(key, StandardCharsets.UTF_8));
        }
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }

    public boolean native_setString(final int source, final byte[] key, final byte[] value) {
        synchronized (ResourceDataMgrBridge.class) {
            source(source).put(new String(key, StandardCharsets.UTF_8),
                    new String(value, StandardCharsets.UTF_8));
        }
        return true;
    }
}
