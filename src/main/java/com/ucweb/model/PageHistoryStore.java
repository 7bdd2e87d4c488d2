/*
 * Keeps up to 100 page history entries in memory keyed by url, backed by table 27 of ConfigStore.
 * Loading happens once, on the first call that needs entries. Each recorded visit writes its row
 * at once and then posts a delayed save through PageHistorySaveHandler, coalesced so only one save
 * is pending. When the map is full, the entry at lastUrl is evicted to make room.
 */
package com.ucweb.model;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ucweb.base.TaskRunner;
import com.ucweb.model.item.InputHistorySource;
import com.ucweb.model.item.Source;
import com.ucweb.prefs.ConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class PageHistoryStore {

	static PageHistoryStore instance = null;

	private ConfigStore cursor = null;

	private boolean loaded = false;

	/**
	 * Url most recently loaded or recorded; recordVisit evicts this url when the map is full.
	 */
	private String lastUrl;

	private static final int MSG_SAVE = 1;
	private Handler saveHandler = new PageHistorySaveHandler(this);

	/**
	 * Newest-first ordering used by getAll.
	 */
	Comparator<Source> timeComparator = new PageTimeComparator(this);

	private HashMap<String, InputHistorySource> entriesByUrl;

	public static PageHistoryStore getInstance() {
		if (instance == null) {
			instance = new PageHistoryStore();
			TaskRunner.register(new PageHistoryResetTask());
		}

		return instance;
	}

	private PageHistoryStore() {
		cursor = ConfigStore.getInstance();
		entriesByUrl = new HashMap<String, InputHistorySource>(50);
	}

	public final void save() {
		cursor.save(27);
	}

	private void ensureLoaded() {
		if (loaded) {
			return;
		}
		ConfigStore cc = cursor;
		cc.getBool(27);
		RowSet rows = QueryBuilder.of(27).limit(46, 2).execute();
		int sourceSize = rows.size();
		final int maxCapacity = 100;
		// At most 100 rows are used; if there are 130 rows, only the first 100 are read.
		int limit = sourceSize > maxCapacity ? maxCapacity : sourceSize;
		for (int i = 0; i < limit; ++i) {
			RowReader row = rows.get(i);
			final int id = row.getInt(3);
			final String url = row.getString(45);
			final String title = row.getString(44);
			// Rows missing a url or title are skipped.
			if (url == null || title == null) {
				StringBuilder msg = new StringBuilder();
				msg.append("bad history loaded, ");
				msg.append("url:").append(url).append(" ");
				msg.append("title:").append(title);
				continue;
			}
			// Long.valueOf throws on null or non-numeric time text, which ends the load with
			// loaded still false.
			final long time = Long.valueOf(row.getString(46));
			final int weight = row.getInt(47);
			entriesByUrl.put(url, new InputHistorySource(id, url, title, time,
					weight));
			// After the loop, lastUrl holds the url of the last valid row.
			lastUrl = url;
		}
		loaded = true;
		loaded = true;
	}

	public final void recordVisit(String url, String title, long time) {
		if (url == null) {
			return;
		}

		if (url.startsWith("file:///")) {
			return;
		}

		ensureLoaded();

		InputHistorySource item = entriesByUrl.get(url);
		if (item != null) {
			if (!TextUtils.isEmpty(title)) {
				item.setTitle(title);
			}
			item.increaseWeight();
			item.setTime(time);
			persistEntry(item, item.getId());
		} else {
			int newId = cursor.allocateId(27);
			if (newId < 0) {
				return;
			} else {
				// A null title falls back to the url, and new entries start at weight 1.
				title = title == null ? url : title;
				item = new InputHistorySource(newId, url, title, time, 1);
				persistEntry(item, newId);
			}

			// Eviction happens only for new urls once 100 are loaded; if lastUrl is null or no
			// longer in the map, nothing is removed.
			if (entriesByUrl.size() >= 100) {
				String evictUrl = lastUrl;
				if (evictUrl != null) {
					InputHistorySource removed = entriesByUrl.remove(evictUrl);
					if (removed != null) {
						cursor.delete(27, removed.getId());
					}
				}
			}
			entriesByUrl.put(url, item);
		}

		// Set for both new and existing urls, so the next eviction targets the url visited just
		// now.
		lastUrl = item.getUrl();
		// Only one save message is pending at a time, and later visits rely on it.
		if (saveHandler.hasMessages(MSG_SAVE)) {
			return;
		}
		ConfigManager cm = ConfigManager.getInstance();
		int delay = cm.getInt("history_save_interval");
		// A non-positive interval means 60 seconds.
		if (delay <= 0) {
			delay = 60;
		}
		Message msg = saveHandler.obtainMessage(MSG_SAVE);
		saveHandler.sendMessageDelayed(msg, delay * 1000);
	}

	/**
	 * Checks only the in-memory map without loading, so before the first load it returns false for
	 * every url.
	 */
	public final boolean contains(String url) {
		return entriesByUrl.containsKey(url);
	}

	/**
	 * Writes all four fields to row id; the time is written as decimal text, which ensureLoaded
	 * reads back.
	 */
	private void persistEntry(InputHistorySource item, int id) {
		ConfigStore cc = cursor;
		cc.setString(27, 45, item.getUrl(), id);
		cc.setString(27, 44, item.getTitle(), id);
		cc.setString(27, 46, Long.toString(item.getTime()), id);
		cc.setInt(27, 47, item.getWeight(), id);
	}

	/**
	 * Loads first so the loaded flag is set and the rows are not reloaded afterwards. It then
	 * calls delete with id -1 and saves at once.
	 */
	public final void clearAll() {
		ensureLoaded();
		entriesByUrl.clear();
		ConfigStore cc = cursor;
		cc.delete(27, -1);
		lastUrl = null;
		save();
	}

	public final List<Source> getAll() {
		ensureLoaded();
		List<Source> list = new ArrayList<Source>(entriesByUrl.values());
		Collections.sort(list, timeComparator);
		return list;
	}

	/**
	 * Must be the last call, because recordVisit schedules saves on the handler that this sets to
	 * null.
	 */
	public final void release() {
		saveHandler.removeCallbacksAndMessages(null);
		saveHandler = null;
	}
}
