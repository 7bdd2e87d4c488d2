/*
 * Empties a cache's stored entries and its waiting callbacks when the registry releases it.
 */
package com.ucweb.util;

final class CacheClearCallback implements Callback2 {

	final AsyncLruCache cache;

	CacheClearCallback(AsyncLruCache paramAsyncLruCache) {
		this.cache = paramAsyncLruCache;
	}

	@Override
	public final void onRelease() {
		this.cache.recentEntries.clear();
		this.cache.waiting.clear();
	}
}
