/*
 * Exposes the top-site rows of table 28 by index, either as HotsiteSource items or as a normalized
 * url and a title. reload refreshes table 28 and caches a fresh RowSet. The index accessors and
 * getAll read only that cached cursor, so reload must run before them.
 */
package com.ucweb.model;

import android.graphics.Bitmap;

import com.ucweb.model.item.HotsiteSource;
import com.ucweb.model.item.Source;
import com.ucweb.base.TaskRunner;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;

public final class TopSiteStore {

	static TopSiteStore instance = null;

	/**
	 * Null until reload; the accessors dereference it directly.
	 */
	private RowSet cursor = null;

	public static TopSiteStore getInstance() {
		if (instance == null) {
			instance = new TopSiteStore();
			TaskRunner.register(new TopSiteResetTask());
		}
		return instance;
	}

	private TopSiteStore() {
	}

	public final ArrayList<Source> getAll() {
		ArrayList<Source> list = new ArrayList<Source>();
		int i = 0;

		// The counter stops the loop only after Integer.MAX_VALUE rows, so in practice every row
		// is taken.
		for (RowReader row : cursor) {
			String dbUrl = row.getString(45);
			dbUrl = StringUtils.normalizeUrl(dbUrl);
			String dbTitle = row.getString(44);
			Source source = new HotsiteSource(dbUrl, dbTitle);
			list.add(source);
			if (i >= 2147483647) {
				break;
			}

			++i;
		}

		return list;
	}

	/**
	 * Counts rows through ConfigStore rather than the cached cursor, so the result can differ from
	 * the cursor size until the next reload.
	 */
	public static int count() {
		return ConfigStore.getInstance().getCount(28);
	}

	public final Source getItem(final int index) {
		Source ret = null;
		// An index at or beyond the cursor size returns null.
		if (index < cursor.size()) {
			RowReader row = cursor.get(index);
			String url = row.getString(45);
			String title = row.getString(44);
			url = StringUtils.normalizeUrl(url);
			ret = new HotsiteSource(url, title);
		}
		return ret;
	}

	public final String getUrl(final int index) {
		String ret = null;
		if (index < cursor.size()) {
			RowReader row = cursor.get(index);
			String url = row.getString(45);
			ret = StringUtils.normalizeUrl(url);
		}

		return ret;
	}

	public final String getTitle(final int index) {
		String ret = null;
		if (index < cursor.size()) {
			RowReader row = cursor.get(index);
			ret = row.getString(44);
		}

		return ret;
	}

	/**
	 * Returns null in every case.
	 */
	public static Bitmap createThumbnail() {
		Bitmap bmp = null;
		return bmp;
	}

	public final void reload() {
		ConfigStore cc = ConfigStore.getInstance();
		// The table is refreshed before the query, so the new cursor reflects the refreshed data.
		cc.refresh(28);
		QueryBuilder qb = QueryBuilder.of(28);
		cursor = qb.execute();
	}
}
