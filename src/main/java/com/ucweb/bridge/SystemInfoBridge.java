package com.ucweb.bridge;

import com.ucweb.base.AppContext;
import com.ucweb.support.ConfigPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The settings by key behind NativeConfigStore. They are kept as text in
 * {@value #FILE_NAME} of the app's files directory, a key=value file; until one is saved, the
 * defaults are read from the asset {@link ConfigPaths#LOCAL_CONFIG_PATH}, with the download, offline
 * video and snapshot folders in the app's own storage.
 */
public final class SystemInfoBridge {
    public static final String FILE_NAME = "config.ini";

    private static Properties values;
    /** The file the values belong to. */
    private static File source;

    private static File file() {
        return new File(AppContext.getContext().getFilesDir(), FILE_NAME);
    }

    private static Properties defaults() {
        final Properties defaults = new Properties();
        try {
            final InputStream in = AppContext.getContext().getAssets().open(ConfigPaths.LOCAL_CONFIG_PATH);
            try {
                defaults.load(in);
            } finally {
                in.close();
            }
        } catch (final Exception e) {
            // No defaults shipped: every key starts unset.
        }
        // Downloads go to the app's own folder of the shared storage (with none mounted, the
        // relative "Download" is taken below the storage path).
        defaults.setProperty("download_path",
                new File(AppContext.getContext().getExternalFilesDir(null), "Download").getPath());
        // Offline videos and page snapshots are read below the storage path: the app's own folder
        // there (where getExternalFilesDir lies on a device).
        final String own = "Android/data/" + AppContext.getContext().getPackageName() + "/files/";
        defaults.setProperty("offlinevideo_download_path", own + "Video");
        defaults.setProperty("web_snapshot_cache_path", own + "Snapshot");
        return defaults;
    }

    private static synchronized Properties values() {
        if (values == null || AppContext.getContext() != null && !file().equals(source)) {
            read();
        }
        return values;
    }

    private static synchronized boolean read() {
        final File file = file();
        source = file;
        if (!file.exists()) {
            values = defaults();
            return true;
        }
        final Properties loaded = new Properties();
        try {
            final InputStream in = new FileInputStream(file);
            try {
                loaded.load(in);
            } finally {
                in.close();
            }
        } catch (final Exception e) {
            if (values == null) {
                values = new Properties();
            }
            return false;
        }
        values = loaded;
        return true;
    }

    private static String text(final byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public boolean native_loadSystemInfo() {
        return values != null && file().equals(source) || read();
    }

    public boolean native_reloadSystemInfo() {
        return read();
    }

    public boolean native_saveSystemInfo(final boolean unused) {
        final Properties current = values();
        synchronized (SystemInfoBridge.class) {
            try {
                final OutputStream out = new FileOutputStream(file());
                try {
                    current.store(out, null);
                } finally {
                    out.close();
                }
                return true;
            } catch (final Exception e) {
                return false;
            }
        }
    }

    public boolean native_resetToDefault() {
        synchronized (SystemInfoBridge.class) {
            values = defaults();
        }
        return native_saveSystemInfo(false);
    }

    /** Add the keys of the shipped config file that the settings lack (e.g. after an upgrade). */
    public boolean native_updateConfigIni() {
        final Properties current = values();
        final Properties defaults = defaults();
        for (final String key : defaults.stringPropertyNames()) {
            if (current.getProperty(key) == null) {
                current.setProperty(key, defaults.getProperty(key));
            }
        }
        return true;
    }

    public byte[] native_getSystemInfoString(final byte[] key) {
        final String value = values().getProperty(text(key));
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }

    public int native_getSystemInfoInt(final byte[] key) {
        final String value = values().getProperty(text(key));
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (final NumberFormatException e) {
            return 0;
        }
    }

    public double native_getSystemInfoDouble(final byte[] key) {
        final String value = values().getProperty(text(key));
        try {
            return value == null ? 0.0 : Double.parseDouble(value.trim());
        } catch (final NumberFormatException e) {
            return 0.0;
        }
    }

    public boolean native_getSystemInfoBool(final byte[] key) {
        final String value = values().getProperty(text(key));
        return value != null && ("1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
    }

    public boolean native_setSystemInfoString(final byte[] key, final byte[] value) {
        values().setProperty(text(key), text(value));
        return true;
    }

    public boolean native_setSystemInfoInt(final byte[] key, final int value) {
        values().setProperty(text(key), String.valueOf(value));
        return true;
    }

    public boolean native_setSystemInfoBool(final byte[] key, final boolean value) {
        values().setProperty(text(key), value ? "1" : "0");
        return true;
    }
}
