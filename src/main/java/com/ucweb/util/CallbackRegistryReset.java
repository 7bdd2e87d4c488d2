/*
 * Clears the registry singleton so the next getInstance builds a fresh one.
 */
package com.ucweb.util;

import com.ucweb.base.Task;

final class CallbackRegistryReset extends Task {

	@Override
	public final boolean execute() {
		CallbackRegistry.instance = null;
		return true;
	}
}
