package com.ucweb.web.bridge;

import com.ucweb.base.Task;

/**
 * On release, drops the BridgeConfig singleton, so the next one gets a new random scheme.
 */
final class ResetInstanceTask extends Task {

	@Override
	public boolean onRelease() {
		BridgeConfig.instance = null;
		return true;
	}

}
