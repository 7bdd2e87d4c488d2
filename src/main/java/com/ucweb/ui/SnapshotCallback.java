/*
 * Receives a tab snapshot loaded from disk, or null when none was loaded.
 */
package com.ucweb.ui;

import android.graphics.Bitmap;

public interface SnapshotCallback {
	
	void onSnapshot(Bitmap bitmap);
	
}
