package com.ucweb.crashcollector;

import android.content.Context;
import android.text.TextUtils;

import com.ucweb.base.AppContext;
import com.ucweb.bridge.CrashHandlerJNIHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Writes a log for every uncaught crash into the app's "crashlogs" directory and sends the saved
 * logs to the crash log server once its address is known; a log is deleted after it was sent.
 */
public final class CrashCollector {
    private static final String DIR_NAME = "crashlogs";

    private CrashCollector() {
    }

    private static File logDir(Context context) {
        return new File(context.getFilesDir(), DIR_NAME);
    }

    public static void saveCrash(Context context, Throwable error, String version, String buildSeq, String lastUrl,
            boolean backupFlag, int backupType) {
        File dir = logDir(context);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        StringWriter text = new StringWriter();
        PrintWriter writer = new PrintWriter(text);
        writer.println("version: " + version);
        writer.println("bseq: " + buildSeq);
        writer.println("backup: " + backupFlag + " " + backupType);
        writer.println("background: " + CrashHandlerJNIHelper.isInBackground());
        writer.println("url: " + lastUrl);
        writer.println("time: " + System.currentTimeMillis());
        error.printStackTrace(writer);
        writer.flush();
        File file = new File(dir, "crash_" + System.currentTimeMillis() + ".log");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
        }
    }

    /**
     * Sends every saved log to the address on a background thread. An empty address sends
     * nothing.
     */
    public static void setServerAddress(final String address) {
        final Context context = AppContext.getContext();
        if (TextUtils.isEmpty(address) || context == null) {
            return;
        }
        final File[] logs = logDir(context).listFiles();
        if (logs == null || logs.length == 0) {
            return;
        }
        new Thread("CrashLogUpload") {
            @Override
            public void run() {
                for (File log : logs) {
                    if (upload(address, log)) {
                        log.delete();
                    }
                }
            }
        }.start();
    }

    static boolean upload(String address, File log) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            InputStream in = new FileInputStream(log);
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
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
