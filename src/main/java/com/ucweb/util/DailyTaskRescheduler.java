/*
 * Runs its task if a day has passed since the stored time, then posts itself again for one day
 * later, repeating indefinitely.
 */
package com.ucweb.util;

import com.ucweb.ui.handler.UiHandler;

final class DailyTaskRescheduler implements Runnable {

	final Runnable task;

	DailyTaskRescheduler(Runnable paramRunnable) {
		this.task = paramRunnable;
	}

	@Override
	public final void run() {
		DailyTaskRunner.runIfDue(task);
		UiHandler.postDelayed(this, 86400000L);
	}
}
