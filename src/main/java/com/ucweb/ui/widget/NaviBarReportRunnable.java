/*
 * Deferred task that sends message 692 with the timestamp fixed at construction under key 17, so
 * the time reported is when it was created, not when it runs.
 */
package com.ucweb.ui.widget;

import com.ucweb.base.Message2;

final class NaviBarReportRunnable implements Runnable {
    final long timestamp;
    final NaviBar naviBar;

    NaviBarReportRunnable(NaviBar bar, long j) {
        this.naviBar = bar;
        this.timestamp = j;
    }

    public final void run() {
        Message2 param = Message2.obtain();
        param.put(17, Long.valueOf(this.timestamp));
        this.naviBar.messageHandler.handleMessage(692, param, null);
        param.recycle();
    }
}
