package com.ucweb.util;

import com.ucweb.core.Task;

final class CallbackRegistryReset extends Task {

	@Override
	public final boolean execute() {
		// Drops the singleton so the next getInstance starts with an empty list.
		CallbackRegistry.instance = null;
		return true;
	}
}
