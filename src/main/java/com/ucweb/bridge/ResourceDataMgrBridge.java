package com.ucweb.bridge;

import android.text.TextUtils;

import com.ucweb.base.AppContext;
import com.ucweb.prefs.ConfigManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

/**
 * The string tables behind ResourceStore, one per source id, over the language pack: the asset
 * 01/&lt;la&gt;/a8 of the current language (else 01/a8), key=value lines in UTF-8, read on load and
 * reload. Source 1 holds the UI strings (keys the pack lacks show their fallback texts); source 2
 * holds the strings set at run time, before the pack's.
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

    private static Properties pack = new Properties();

    public boolean native_load(final int source) {
        final String la = ConfigManager.getInstance().getString("la");
        final Properties strings = new Properties();
        try {
            final InputStream in = AppContext.getContext().getAssets()
                    .open(TextUtils.isEmpty(la) ? "01/a8" : "01/" + la + "/a8");
            try {
                strings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        } catch (final Exception e) {
            // No pack for the language: every caller shows its fallback.
        }
        synchronized (ResourceDataMgrBridge.class) {
            pack = strings;
        }
        return source(source) != null;
    }

    public boolean native_reload(final int source) {
        return native_load(source);
    }

    /** The string under the key, or null when there is none. */
    public byte[] native_getItemString(final int source, final byte[] key) {
        final String value;
        synchronized (ResourceDataMgrBridge.class) {
            final String name = new String(key, StandardCharsets.UTF_8);
            value = source(source).containsKey(name) ? source(source).get(name) : pack.getProperty(name);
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
