/*
 * Background job that writes one bitmap to its cache file as PNG at quality 100, then marks the id
 * cached in the shared map. The flag is set only when no exception happens, because an exception
 * skips past it. The stream is closed in finally either way.
 */
package com.ucweb.ui;

import android.graphics.Bitmap;

import com.ucweb.util.ElapsedTimer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveBitmapTask implements Runnable {

	final ImageDiskCache cache;
	final int imageId;
	final Bitmap bitmap;

	SaveBitmapTask(ImageDiskCache cache, int id, Bitmap bmp){
		this.cache = cache;
        imageId = id;
        bitmap = bmp;
	}

	@Override
	public final void run() {
		final String path = cache.filePath(imageId);
		ElapsedTimer timer = new ElapsedTimer("save");
		File file = new File(path);
		file.deleteOnExit();
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(file);
			if(bitmap!=null){
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			}
			if(!cache.isCached(imageId)){
				cache.cachedFlags.put(imageId, ImageDiskCache.FLAG_CACHED);
			}
		} catch (Exception e) {
		} finally {
			if (outputStream != null) try { outputStream.close(); } catch (IOException e) { }
		}
		timer.logElapsed(path);
	}
}
