package com.ucweb.controller;

import android.content.Context;

import com.ucweb.base.AppContext;
import com.ucweb.base.TaskRunner;
import com.ucweb.bridge.SystemInfoBridge;
import com.ucweb.service.ServiceActions;
import com.ucweb.support.ConfigPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * First-run and upgrade setup: puts the shipped and the preloaded settings in place before the
 * settings are loaded, and sends the setup report off the UI thread.
 */
public final class AppSetup {
    static AppSetup instance;

    /** The name the setup report is sent for. */
    final String appName;

    private AppSetup() {
        Context context = AppContext.getContext();
        appName = context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static AppSetup getInstance() {
        if (instance == null) {
            instance = new AppSetup();
            TaskRunner.register(new ResetTask());
        }
        return instance;
    }

    static void resetSetup() {
        instance = null;
    }

    /**
     * Sends the setup report on its own thread; the callback then runs on the UI thread.
     */
    final void schedule(Callback callback) {
        new CallbackThread(this, callback).start();
    }

    /**
     * The report goes out as a statistics request whose start-up flag is the report type ("01" for
     * a new installation).
     */
    static void reportSetup(AppSetup setup, String type, String name) {
        if (ServiceActions.prepareAction(1)) {
            ServiceActions.setIntAttribute(1, 11, Integer.parseInt(type));
            ServiceActions.setIntAttribute(1, 12, 1);
            ServiceActions.handleAsyncAction(1, 19);
        }
    }

    private static File settingsFile() {
        return new File(AppContext.getContext().getFilesDir(), SystemInfoBridge.FILE_NAME);
    }

    /**
     * The settings a device maker preloaded ({@link ConfigPaths#SYSTEM_CONFIG_PATH}) override the
     * stored ones.
     */
    final void copyPreloadedSystemInfo() {
        File preloaded = new File(ConfigPaths.SYSTEM_CONFIG_PATH);
        if (!preloaded.canRead()) {
            return;
        }
        try {
            Properties settings = new Properties();
            File target = settingsFile();
            if (target.exists()) {
                load(settings, new FileInputStream(target));
            } else {
                load(settings, AppContext.getContext().getAssets().open(ConfigPaths.LOCAL_CONFIG_PATH));
            }
            load(settings, new FileInputStream(preloaded));
            OutputStream out = new FileOutputStream(target);
            try {
                settings.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // The stored settings stay as they were.
        }
    }

    /**
     * On a new installation the shipped settings become the stored ones, unless some are stored
     * already.
     */
    final void copySystemInfoFromAsset() {
        File target = settingsFile();
        if (target.exists()) {
            return;
        }
        try {
            InputStream in = AppContext.getContext().getAssets().open(ConfigPaths.LOCAL_CONFIG_PATH);
            OutputStream out;
            try {
                out = new FileOutputStream(target);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            target.delete();
        }
    }

    private static void load(Properties into, InputStream in) throws IOException {
        try {
            into.load(in);
        } finally {
            in.close();
        }
    }
}
