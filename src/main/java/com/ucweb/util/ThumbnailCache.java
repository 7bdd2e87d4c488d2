/*
 * Singleton that hands out video thumbnails, keyed by file path, from an AsyncLruCache fed by
 * VideoThumbnailLoader.
 */
package com.ucweb.util;

import android.graphics.Bitmap;

import com.ucweb.base.TaskRunner;

public final class ThumbnailCache {

	static ThumbnailCache instance;
	private Loader<String, Bitmap> loader = new VideoThumbnailLoader(this);
	/**
	 * Field initializers run in textual order, so loader is already set when the cache receives
	 * it.
	 */
	private final AsyncLruCache<String, Bitmap> cache = new AsyncLruCache<String, Bitmap>(loader);

	public static ThumbnailCache getInstance() {
		if (instance == null) {
			instance = new ThumbnailCache();
			TaskRunner.register(new ThumbnailCacheReset());
		}
		return instance;
	}

	public final Bitmap getThumbnail(String paramString) {
		// Without a callback, a miss returns null and starts no load.
		return this.cache.get(paramString, null);
	}

	public final Bitmap getThumbnail(String paramString,
			Callback<String> paramCallback) {
		// On a miss, the callback receives the path once the thumbnail is cached, and calling this
		// method again then returns the bitmap.
		return this.cache.get(paramString, paramCallback);
	}
}
