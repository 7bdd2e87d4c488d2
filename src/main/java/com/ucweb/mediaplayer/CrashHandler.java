/*
 * Sends message 815 through the activity's handler on any uncaught exception, then kills the
 * current process.
 */
package com.ucweb.mediaplayer;

import android.os.Process;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

  final UcMediaPlayerActivity activity;

  CrashHandler(UcMediaPlayerActivity activity) {
    this.activity = activity;
  }

  public final void uncaughtException(Thread thread, Throwable throwable) {
    this.activity.messageHandler.handleMessage(815, null, null);
    Process.killProcess(Process.myPid());
  }
}
