/*
 * Pool hook that frees a bitmap's pixel memory by calling recycle when the pool destroys an entry;
 * entries must be Bitmaps.
 */
package com.ucweb.ui;

import android.graphics.Bitmap;

import com.ucweb.collection.PoolHooks;

final class BitmapRecycler extends PoolHooks {
	
	final SnapshotCache cache;

	BitmapRecycler(SnapshotCache cache) {
		this.cache = cache;
	}

	@Override
	public final void destroy(Object obj) {
		((Bitmap) obj).recycle();
	}

}
