/*
 * Drops the BookmarkManager singleton on reset, so the next getInstance call rebuilds it.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class BookmarkManagerCallback extends Task {
	@Override
	public final boolean reset() {
		BookmarkManager.instance = null;
		return true;
	}
}
