/*
 * Refreshes the reader status bar clock: each run writes the current time as 24-hour hours and
 * minutes into the bar's left label, updates the battery icon, then posts the bar's refreshTask to
 * run again after 5000 ms.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;

import com.ucweb.ui.handler.UiHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ClockTicker implements Runnable {
    final NovelReaderStatusBar statusBar;

    ClockTicker(NovelReaderStatusBar statusBar) {
        this.statusBar = statusBar;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public final void run() {
        final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        final String timeString = formatter.format(new Date());
        statusBar.leftLabel.setText(timeString);
        statusBar.updateBatteryIcon();
        UiHandler.postDelayed(statusBar.refreshTask, 5000L);
    }
}
