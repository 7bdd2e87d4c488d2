/*
 * Task that clears the shared WebContainerRegistry instance and reports success.
 */
package com.ucweb.ui;

import com.ucweb.base.Task;

final class DialogConfirmAction extends Task {

	@Override
	public final boolean execute() {
		WebContainerRegistry.instance = null;
		return true;
	}
}
