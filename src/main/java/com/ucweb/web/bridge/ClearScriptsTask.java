package com.ucweb.web.bridge;

import com.ucweb.base.Task;

/**
 * On trim, empties PrimePlugin's cached init scripts so the next onStart rebuilds them.
 */
final class ClearScriptsTask extends Task {

	@Override
	public boolean onTrim() {
		PrimePlugin.scripts.clear();
		return false;
	}

}
