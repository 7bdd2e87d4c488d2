/*
 * Releases one count of the wake lock and clears the singleton so getInstance builds a fresh one.
 */
package com.ucweb.util;

import com.ucweb.base.Task;

final class ScreenWakeLockReset extends Task {

	@Override
	public final boolean execute() {
		ScreenWakeLock.instance.release();
		ScreenWakeLock.instance = null;
		return true;
	}
}
