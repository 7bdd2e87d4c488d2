/*
 * Clears the thumbnail singleton so the next getInstance creates a fresh cache.
 */
package com.ucweb.util;

import com.ucweb.base.Task;

final class ThumbnailCacheReset extends Task {

	@Override
	public final boolean execute() {
		ThumbnailCache.instance = null;
		return true;
	}
}
