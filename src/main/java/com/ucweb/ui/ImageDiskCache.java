/*
 * Stores bitmaps as PNG files named by integer id in one directory, with an in-memory map that
 * records which ids have been written. saveAsync and deleteAsync hand SaveBitmapTask and
 * DeleteImageTask to AsyncTask's executor. Those tasks update cachedFlags, which loadBitmap and
 * isCached read. setCacheDir must be called before any path is built.
 */
package com.ucweb.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import com.ucweb.util.ElapsedTimer;
import com.ucweb.util.ScreenUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageDiskCache {

	public static final boolean INBITMAP_SUPPORTED = Build.VERSION.SDK_INT >= 11;
	static final Integer FLAG_CACHED = 1;
	private String cacheDir;
	/**
	 * Concurrent map because background tasks write it while callers read it; an id counts as
	 * cached only when it maps to FLAG_CACHED.
	 */
	Map<Integer, Integer> cachedFlags = new ConcurrentHashMap<Integer, Integer>();

	public final void setCacheDir(String dir) {
		cacheDir = dir;
	}

	public final void saveAsync(int id, Bitmap bmp) {
		SaveBitmapTask saveTask = new SaveBitmapTask(this, id, bmp);
		AsyncTask.execute(saveTask);
	}

	public final void deleteAsync(int id) {
		DeleteImageTask deleteTask = new DeleteImageTask(this, id);
		AsyncTask.execute(deleteTask);
	}

	public final Bitmap loadBitmap(int id) {
		Bitmap bmp = null;
		final String filePath = filePath(id);
		ElapsedTimer timer = new ElapsedTimer("load");
		if (isCached(id)) {
			if (INBITMAP_SUPPORTED) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// On API 11 and later the bitmap is decoded as mutable; a decoded bitmap then
				// takes the screen's density.
				opts.inMutable = true;
				bmp = BitmapFactory.decodeFile(filePath, opts);
			} else {
				bmp = BitmapFactory.decodeFile(filePath);
			}
			
			if(bmp != null){
				bmp.setDensity(ScreenUtil.getDensityDpi());
			}
		}
		timer.logElapsed(filePath);
		return bmp;
	}


	public final void clearAll() {
		File[] files = new File(cacheDir).listFiles();
		// listFiles returns null when the directory is missing or unreadable, so the loop then
		// runs over an empty array.
		for(File file : files == null ? new File[]{} : files) {
			file.delete();
		}
		cachedFlags.clear();
	}

	public final boolean isCached(int id) {
		Integer flag = cachedFlags.get(id);
		return ImageDiskCache.FLAG_CACHED.equals(flag);
	}

	final String filePath(int id) {
		// Example: directory /cache and id 42 give /cache/42, and a trailing separator is not
		// doubled.
		String ext = String.valueOf(id);
		if (cacheDir.endsWith(File.separator)) {
			return cacheDir + ext;
		} else {
			return cacheDir + File.separator + ext;
		}
	}
}
