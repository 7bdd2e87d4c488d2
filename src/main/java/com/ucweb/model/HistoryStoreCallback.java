/*
 * Reset drops the HistoryStore3 singleton; release keeps the instance but unregisters all its
 * observers and returns false.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class HistoryStoreCallback extends Task {
	@Override
	public final boolean reset() {
		HistoryStore3.instance = null;
		return true;
	}

	@Override
	public final boolean release() {
		if (HistoryStore3.instance != null) {
			HistoryStore3.instance.observable.unregisterAll();
		}
		return false;
	}
}
