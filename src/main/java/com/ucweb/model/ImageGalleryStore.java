/*
 * Reads gallery rows of table 38 into a cached RowSet and exposes them by index, together with a
 * total size and a thumbnail crop helper. The cursor starts as null, so reload must run before
 * count, getItem or totalSize return anything. reload first finds an id among the root's rows
 * where column 361 is 0, then queries the rows whose column 4 matches that id. notifyItems
 * releases all registered Releasable listeners together.
 */
package com.ucweb.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ucweb.bridge.DBBridge;
import com.ucweb.base.TaskRunner;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;

public final class ImageGalleryStore {

	/**
	 * Thumbnail bounds in pixels; cropThumbnail caps width and height to them.
	 */
	public static final int thumbWidth = DimensionUtil.dpToPxInt(156.5f);

	public static final int thumbHeight = DimensionUtil.dpToPxInt(102f);

	static ImageGalleryStore instance = null;

	private final ArrayList<Releasable> items;

	/**
	 * Result of the last successful reload; null until then, which count treats as empty.
	 */
	private RowSet cursor = null;

	private ImageGalleryStore() {
		items = new ArrayList<Releasable>();
	}

	public static ImageGalleryStore getInstance() {
		if (instance == null) {
			instance = new ImageGalleryStore();
			// Registered only on first creation, so each instance gets one reset task.
			TaskRunner.register(new ImageGalleryResetTask());
		}
		return instance;
	}

	/**
	 * Calls release on every registered listener in order. The list is kept, so the same listeners
	 * are released again on the next call.
	 */
	public final void notifyItems() {
		int sz = items.size();
		for (int i = 0; i < sz; ++i) {
			Releasable item = items.get(i);
			item.release();
		}
	}

	public final void reload() {
		int id = -1;
		QueryBuilder b = QueryBuilder.of(38).from(3)
				.whereInt(4, 3, DBBridge.getRootId(38))
				.whereInt(361, 3, 0);
		id = b.execute().firstInt();
		// When no id matches, the previous cursor stays in place.
		if (id == -1) {
			return;
		}
		cursor = QueryBuilder.of(38).whereInt(4, 3, id).limit(362, 6)
				.execute();
	}

	public final int count() {
		return cursor == null ? 0 : cursor.size();
	}

	public final LocalVideoInfo getItem(int index) {
		LocalVideoInfo item = null;
		int total = count();
		// An out-of-range index returns null instead of throwing.
		if (index < 0 || index >= total) {
			return null;
		}
		RowReader row = cursor.get(index);
		String path = row.getString(364);
		String u = row.getString(365);
		int size = row.getInt(363);
		String url = row.getString(362);
		int id = row.getInt(3);

		// Rows missing any of the three strings also yield null, so callers must handle null even
		// for an index in range.
		if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(u)
				&& !TextUtils.isEmpty(url)) {
			item = new LocalVideoInfo(path, u, url, size, id);
		}
		return item;
	}

	/**
	 * Sums the size column across all rows and skips zero and negative values; the long total
	 * keeps a sum of many int sizes from overflowing.
	 */
	public final long totalSize() {
		long total = 0;
		if (cursor == null || cursor.size() <= 0) {
			return total;
		}
		for (RowReader row : cursor) {
			final int size = row.getInt(363);
			if (size > 0) {
				total += size;
			}
		}
		return total;
	}

	/**
	 * Keeps the top-left region, at most thumbWidth by thumbHeight. Example: with bounds of
	 * 313x204, a 400x80 bitmap becomes 313x80. A bitmap already within bounds is returned as is,
	 * and any exception yields null.
	 */
	public static Bitmap cropThumbnail(Bitmap rowBmp) {
		Bitmap bitmap;
		if (rowBmp == null) {
			return null;
		}
		try {
			int width = Math.min(rowBmp.getWidth(), thumbWidth);
			int height = Math.min(rowBmp.getHeight(), thumbHeight);
			if (rowBmp.getWidth() != width || rowBmp.getHeight() != height) {
				Bitmap tempBmp = rowBmp;
				bitmap = Bitmap.createBitmap(tempBmp, 0, 0, width, height);
			} else {
				bitmap = rowBmp;
			}
		} catch (final Exception e) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Listeners accumulate; a duplicate is kept and released once for each registration.
	 */
	public final void addListener(Releasable listener) {
		items.add(listener);
	}
}
