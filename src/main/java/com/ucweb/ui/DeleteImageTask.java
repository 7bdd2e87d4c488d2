/*
 * Background job that deletes one cached image. If the cache marks the id as stored, it clears the
 * flag and deletes the file, then logs the elapsed time.
 */
package com.ucweb.ui;

import com.ucweb.util.ElapsedTimer;

import java.io.File;

final class DeleteImageTask implements Runnable {

	final ImageDiskCache cache;
	final int imageId;

	DeleteImageTask(ImageDiskCache cache, int id) {
		this.cache = cache;
		imageId = id;
	}

	@Override
	public final void run() {
		final String path = cache.filePath(imageId);
		ElapsedTimer timer = new ElapsedTimer("delete");
		if (cache.isCached(imageId)) {
			cache.cachedFlags.remove(imageId);
			new File(path).delete();
		}
		timer.logElapsed(path);
	}
}
