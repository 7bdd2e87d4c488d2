/*
 * Reads one tab's snapshot from the disk cache in doInBackground; onResult then stores a non-null
 * bitmap in the owner's memory map under the view and always calls the callback, passing null when
 * nothing was loaded.
 */
package com.ucweb.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

final class SnapshotLoadTask extends BackgroundTask {
	
	final SnapshotCache owner;
	final int tabId;
	final View view;
	final SnapshotCallback callback;

	SnapshotLoadTask(SnapshotCache cache, int tabId, View view,
			SnapshotCallback callback) {
		this.owner = cache;
		this.tabId = tabId;
		this.view = view;
		this.callback = callback;
	}

	@Override
	public final void onResult(Object result) {
		Bitmap bitmap = (Bitmap) result;
		if (bitmap != null) {
			owner.viewBitmaps.put( view, bitmap);
		}
		callback.onSnapshot( bitmap);
	}

	@Override
	public final Object doInBackground() {
		Bitmap bitmap1 = owner.diskStore.loadBitmap(tabId);
		
		Bitmap bitmap2 = null;
		// Without inBitmap support the disk bitmap is copied onto a pooled bitmap of the same size
		// and then recycled; if obtainBitmap returns null the disk bitmap is returned as it is.
		if (bitmap1 != null) {
			bitmap2 = owner.obtainBitmap(bitmap1.getWidth(),
					bitmap1.getHeight());
			if (bitmap2 != null) {
				if (ImageDiskCache.INBITMAP_SUPPORTED) {
					// The loaded bitmap is kept; the pooled one is not needed
					bitmap2.recycle();
				} else {
					Canvas c = new Canvas(bitmap2);
					c.drawBitmap(bitmap1, 0.0F, 0.0F, null);
					bitmap1.recycle();
					bitmap1 = bitmap2;
				}
			}
		}
		return bitmap1;
	}

}
