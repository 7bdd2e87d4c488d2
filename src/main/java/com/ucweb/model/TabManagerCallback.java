/*
 * Reset drops the TabManager singleton; release keeps the instance but empties its listener list
 * and returns false.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class TabManagerCallback extends Task {
	@Override
	public final boolean reset() {
		TabManager.instance = null;
		return true;
	}

	@Override
	public final boolean release() {
		if (TabManager.instance != null) {
			TabManager.instance.listeners.clear();
		}
		return false;
	}
}
