/*
 * On reset, sets FilterListStore's shared instance field to null and returns true.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class ManagerResetCallback extends Task {
	@Override
	public final boolean reset() {
		FilterListStore.instance = null;
		return true;
	}
}
