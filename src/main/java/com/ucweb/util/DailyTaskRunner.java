/*
 * Runs a task at most once per day across restarts by storing the last run time in ConfigManager.
 * scheduleDaily checks right away and then leaves a DailyTaskRescheduler to repeat the check every
 * 24 hours.
 */
package com.ucweb.util;

import android.text.TextUtils;

import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.handler.UiHandler;

public final class DailyTaskRunner {

	private static final long ONE_DAY_MS = 86400000L;

	public static void scheduleDaily(Runnable paramRunnable) {
		runIfDue(paramRunnable);
		UiHandler.postDelayed(new DailyTaskRescheduler(paramRunnable), ONE_DAY_MS);
	}

	// True at most once a day; the time of a positive answer is stored.
	private static boolean isDue() {
		boolean due;
		ConfigManager localConfigManager = ConfigManager.getInstance();
		// Every task shares this one key, so a run of any task makes the others wait a day as
		// well.
		String str = localConfigManager.getString("last_wealoca_statistic_time");
		long now = System.currentTimeMillis();
		if (TextUtils.isEmpty(str)) {
			due = true;
		} else {
			long lastTime;
			try {
				lastTime = Long.parseLong(str);
			} catch (Exception localException) {
				// An unparsable value becomes -1, which makes now - lastTime exceed a day and so
				// counts as due.
				lastTime = -1L;
			}
			// More than 86400000 ms must have passed; exactly one day later is not yet due.
			due = now - lastTime > ONE_DAY_MS;
		}
		if (due)
			ConfigManager.getInstance().setString(
					"last_wealoca_statistic_time", String.valueOf(now));
		return due;
	}

	static void runIfDue(Runnable paramRunnable) {
		if (isDue())
			paramRunnable.run();
	}
}
