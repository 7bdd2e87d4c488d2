/*
 * Loader that makes a video thumbnail from a file path with ThumbnailUtils. prepare passes the
 * path through unchanged, and load builds the bitmap on the worker thread.
 */
package com.ucweb.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

final class VideoThumbnailLoader implements Loader<String, Bitmap> {

	final ThumbnailCache owner;

	VideoThumbnailLoader(ThumbnailCache paramThumbnailCache) {
		this.owner = paramThumbnailCache;
	}

	private static Bitmap createThumbnail(Object paramObject) {
		Bitmap localBitmap = null;
		// A null path, or any Throwable from the thumbnail call, yields null, which the cache then
		// ignores.
		if (paramObject != null) {
			try {
				String str = (String) paramObject;
				localBitmap = ThumbnailUtils.createVideoThumbnail(str, 1);
			} catch (Throwable localThrowable) {
			}
		}
		return localBitmap;
	}

	@Override
	public final Bitmap load(Object paramObject) {
		return createThumbnail(paramObject);
	}

	@Override
	public final Object prepare(String paramString) {
		return paramString;
	}
}
