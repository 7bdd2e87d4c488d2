/*
 * Discards the cache singleton: clears its listeners, recycles its bitmaps and disk copies without
 * notifying, then sets it to null for getInstance to rebuild.
 */
package com.ucweb.ui;

import com.ucweb.base.Task;

final class SnapshotCacheClearTask extends Task {
	
	@Override
	public final boolean run() {
		if (SnapshotCache.instance != null) {
			SnapshotCache.instance.listeners.clear();
			SnapshotCache.instance.clearCache( false);
			SnapshotCache.instance = null;
		}
		return true;
	}
	
}
