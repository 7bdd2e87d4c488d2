/*
 * Lazily created singleton around one reference-counted screen wake lock. acquire creates the lock
 * on first use and adds a count, and release removes one count while the lock is held. The
 * registered ScreenWakeLockReset releases once and drops the instance.
 */
package com.ucweb.util;

import android.os.PowerManager;

import com.ucweb.base.AppContext;
import com.ucweb.base.TaskRunner;

public final class ScreenWakeLock {

	static ScreenWakeLock instance = null;
	private PowerManager.WakeLock wakeLock = null;

	public static ScreenWakeLock getInstance() {
		if (instance == null) {
			instance = new ScreenWakeLock();
			TaskRunner.register(new ScreenWakeLockReset());
		}
		return instance;
	}

	public final void acquire() {
		if (this.wakeLock == null) {
			PowerManager localPowerManager = (PowerManager) AppContext
					.getSystemService("power");
			// Without a PowerManager nothing is acquired, and the next call tries again.
			if (localPowerManager == null)
				return;
			this.wakeLock = localPowerManager.newWakeLock(10,
					"screen on lock");
			// Reference counted, so each acquire needs its own release before the lock lets go.
			this.wakeLock.setReferenceCounted(true);
		}
		if (this.wakeLock != null)
			this.wakeLock.acquire();
	}

	public final void release() {
		if ((this.wakeLock != null) && (this.wakeLock.isHeld()))
			this.wakeLock.release();
	}
}
