/*
 * Keeps reduced snapshots of tab views, in memory in a map keyed weakly by view and on disk keyed
 * by tab id. captureSnapshot draws a view into a pooled or new bitmap, loadSnapshotAsync serves
 * the memory copy or queues a SnapshotLoadTask to read the disk copy, and removeSnapshot returns
 * bitmaps to the pool. The lazily created instance and its listeners are shared with
 * SnapshotCacheClearTask and SnapshotLoadTask, and listeners are released whenever snapshots
 * change.
 */
package com.ucweb.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

import com.ucweb.base.TaskRunner;
import com.ucweb.collection.IntArrayList;
import com.ucweb.collection.ObjectPool;
import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.BitmapUtil;
import com.ucweb.util.FileTypeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public final class SnapshotCache {
	
	/**
	 * RGB_565 uses two bytes per pixel and no alpha, so a 468x704 snapshot takes 658,944 bytes.
	 */
	private static final Bitmap.Config SNAPSHOT_CONFIG = Bitmap.Config.RGB_565;
	
	private static Rect clipRect = new Rect();
	private static Matrix scaleMatrix = new Matrix();
	
	static SnapshotCache instance = null;
	
	List<Releasable> listeners = new ArrayList<Releasable>();
	WeakHashMap<View, Bitmap> viewBitmaps = new WeakHashMap();
	private ObjectPool<Bitmap> bitmapPool = new ObjectPool<Bitmap>( 6, 0,  new BitmapRecycler(this));
	
	ImageDiskCache diskStore = new ImageDiskCache();
	
	private SnapshotCache() {
		// Snapshot directory below the platform's root path
		String root = PlatformInfoProvider.getInstance().getString( 26, "/");
		// Separators are added only when missing: a root of "/" with a configured "snap" gives
		// "/snap/".
		if (!root.endsWith(File.separator)) {
			root += File.separator;
		}
		root = root + ConfigManager.getInstance().getString( "web_snapshot_cache_path");
		if (!root.endsWith(File.separator)) {
			root += File.separator;
		}
		FileTypeUtil.createDirectories(root);
		diskStore.setCacheDir(root);
	}

	/**
	 * The first call also hands a SnapshotCacheClearTask to TaskRunner; once that task runs it
	 * sets instance to null, so the next call builds a fresh cache.
	 */
	public static SnapshotCache getInstance() {
		if (instance == null) {
			instance = new SnapshotCache();
			TaskRunner.execute(new SnapshotCacheClearTask());
		}
		return instance;
	}

	/**
	 * A memory hit is returned at once and the callback is not used; on a miss the result is null
	 * and any disk bitmap arrives later through the callback.
	 */
	public final Bitmap loadSnapshotAsync(int tabIid, View tabView, SnapshotCallback cb) {
		Bitmap bitmap = (Bitmap)viewBitmaps.get( tabView);
		if (bitmap == null) {
			BackgroundExecutor.execute(new SnapshotLoadTask(this, tabIid, tabView, cb));
		}
		return bitmap;
	}

	/**
	 * A memory bitmap goes back to the pool rather than being recycled; with notifyChanges,
	 * listeners are released only if a bitmap was found, but the disk copy is deleted either way.
	 */
	public final void removeSnapshot(int tabIid, View tabView, boolean notifyChanges) {
		Bitmap bitmap = (Bitmap) viewBitmaps.get( tabView);
		if (bitmap != null) {
			bitmapPool.release(bitmap);
			viewBitmaps.remove( tabView);
			if (notifyChanges) {
				notifyListeners();
			}
		}
		if (notifyChanges) {
			diskStore.deleteAsync(tabIid);
		}
	}

	public final void clearAll() {
		clearCache( true);
	}

	public final void addListener(Releasable l) {
		listeners.contains(l);
		// Duplicates are not filtered, so a listener added twice is released twice per
		// notification.
		listeners.add(l);
	}

	public final void removeListener(Releasable l) {
		listeners.remove(l);
	}

	public final Bitmap captureSnapshot(int tabIid, View tabView) {
		TabManager tabManager = TabManager.getInstance();
		boolean isNativePage = tabManager.getBoolProperty( 
				35, tabIid);
		boolean isNightMode = tabManager.getBoolProperty( 
				8, tabIid);
		// Only tabs whose property 35 or 8 is set get a snapshot; all others return null at once.
		if ( isNightMode || isNativePage) {
			Bitmap bitmap = null;
			
			int top = BrowserLayoutManager.getInstance().getVisibleHeight2();
			int bottom = BrowserLayoutManager.getInstance().getBottomHeight();
			
			int width = PlatformInfoProvider.getInstance().getInt( 
					8, 0);
			// Example: a 720x1280 screen with top 100 and bottom 96 leaves 720x1084, drawn at 0.65
			// into a 468x704 bitmap, the int cast dropping 704.6's fraction.
			int height = PlatformInfoProvider.getInstance().getInt( 
					9, 0) - top - bottom;
			// 宽或者高不可以为负数
			if (width <= 0 || height <= 0) {
				bitmap = null;
			} else {
				
				bitmap = obtainBitmap((int) (width * 0.65F),
						(int) (height * 0.65F));
				
				if (bitmap != null) {
					clipRect.left = 0;
					clipRect.top = 0;
					clipRect.right = width;
					clipRect.bottom = height;
					
					scaleMatrix.setScale(
							0.65F,
							0.65F,
							0.0F,
							0.0F);
					
					int defWindowBgColor = ResourceHolder.getSharedInstance()
							.getColor(852420958);
					
					BitmapUtil.drawViewInto(tabView, bitmap, scaleMatrix,
							clipRect, defWindowBgColor);
					viewBitmaps.put(tabView, bitmap);
					// Night-mode snapshots stay only in memory; others are also written to disk.
					if (!isNightMode) {
						diskStore.saveAsync(tabIid, bitmap);
					}
				}
			}
			return bitmap;
		} else {
			return null;
		}
	}
	
	/**
	 * Unlike removeSnapshot, bitmaps here are recycled rather than pooled and the pool is drained
	 * as well; the disk copies are cleared too.
	 */
	public final void clearCache(boolean notify) {
		Iterator iter = viewBitmaps.values().iterator();
		do {
			if (!iter.hasNext()) {
				break;
			}
			Bitmap bitmap = (Bitmap) iter.next();
			if (bitmap != null) {
				bitmap.recycle();
			}
		} while (true);
		viewBitmaps.clear();
		do {
			Bitmap bitmap = (Bitmap) bitmapPool.acquire();
			if (bitmap == null) {
				break;
			}
			bitmap.recycle();
		} while (true);
		diskStore.clearAll();
		if (notify) {
			notifyListeners();
		}
	}

	private void notifyListeners() {
		Iterator iterator = listeners.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			Releasable cli = (Releasable) iterator.next();
			cli.release();
		} while (true);
	}

	/**
	 * Pooled bitmaps of the wrong size are recycled and dropped until one matches exactly; if the
	 * pool runs dry a new RGB_565 bitmap is created. E.g. for 468x704, a pool yielding 400x600
	 * then 468x704 loses the first and returns the second.
	 */
	Bitmap obtainBitmap(int width, int height) {
		Bitmap bitmap = null;
		do {
			bitmap = (Bitmap) bitmapPool.acquire();
			if (bitmap == null) {
				if (bitmap == null) {
					bitmap = BitmapUtil.createBitmapWithDensity(
							width, height, SNAPSHOT_CONFIG);
				}
				return bitmap;
			}
			if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
				break;
			}
			bitmap.recycle();
		} while (true);
		return bitmap;
	}

	public final void updateSnapshots(IntArrayList iids, List<View> views) {
		boolean changed;
		iids.size();
		views.size();
		int icnt = iids.size();
		changed = false;
		for (int i = 0; i < icnt; i++) {
			int tabIid = iids.get(i);
			View tabView = views.get(i);

			// Tabs already held in memory or on disk are skipped; changed becomes true for each
			// capture attempted, even one yielding null, and listeners are released once at the
			// end.
			if (tabView == null || viewBitmaps.get( tabView) != null
					|| diskStore.isCached(tabIid)) {
				continue;
			}
			changed = true;
			captureSnapshot(tabIid, tabView);
		}

		if (changed) {
			notifyListeners();
		}
	}
}
