package com.ucweb.app;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.ucweb.activity.RestartActivity;
import com.ucweb.crashcollector.CrashCollector;

/**
 * The application. It keeps what a crash report and the restart prompt need; an uncaught crash
 * is recorded and, once the crash dialog texts are known, RestartActivity is started with them.
 */
public class UcMobile extends Application implements Thread.UncaughtExceptionHandler {
    public static long mainThreadId;

    private static CrashDialogParams crashDialogParams;
    private static String version = "";
    private static String buildSeq = "";
    private static boolean crashBackupFlag;
    private static int crashBackupType;
    private static String lastUrl = "";

    private Thread.UncaughtExceptionHandler previousHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mainThreadId = Thread.currentThread().getId();
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static void setCrashDialogParams(CrashDialogParams params) {
        crashDialogParams = params;
    }

    public static void setVersion(String value) {
        version = value;
    }

    public static void setBuildSeq(String value) {
        buildSeq = value;
    }

    public static void setCrashBackupFlag(boolean flag) {
        crashBackupFlag = flag;
    }

    public static void setCrashBackupType(int type) {
        crashBackupType = type;
    }

    public static void onUrlVisited(String url) {
        lastUrl = url;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        CrashCollector.saveCrash(this, error, version, buildSeq, lastUrl, crashBackupFlag, crashBackupType);
        final CrashDialogParams params = crashDialogParams;
        if (params == null) {
            // Before the dialog texts are known the crash takes its normal course.
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, error);
            }
            return;
        }
        Intent intent = new Intent(this, RestartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("dialog_title", params.title);
        intent.putExtra("dialog_content", params.content);
        intent.putExtra("dialog_ok", params.okText);
        intent.putExtra("dialog_cancel", params.cancelText);
        startActivity(intent);
        Process.killProcess(Process.myPid());
    }
}
