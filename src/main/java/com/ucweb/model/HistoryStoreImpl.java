/*
 * Keeps up to 100 visited pages in memory, indexed both by id and by url, and backed by table 6 of
 * ConfigStore. The first public call loads the rows through ensureLoaded and applies a daily score
 * decay. After that, every change writes the affected row through persistEntry, notifies the
 * listener and schedules a delayed save through SaveHandler, which calls trimStore. The two maps
 * must stay in step: each url maps to one id that is present in entriesById. A new url that
 * arrives at the cap evicts the lowest-weight entry.
 */
package com.ucweb.model;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.FloatMath;

import com.ucweb.bridge.DBBridge;
import com.ucweb.controller.LifecycleListener;
import com.ucweb.model.item.HistorySource;
import com.ucweb.model.item.Source;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class HistoryStoreImpl implements HistoryStore {

	/**
	 * Cap on entries held in memory; recordVisit evicts an entry once this many are present.
	 */
	public final static int MAX_LOADED_URL_COUNT = 100;

	public static float iconSize;

	private LifecycleListener listener;

	/**
	 * Posts MSG_SAVE messages. release sets it to null, so release must be the last call, because
	 * later changes schedule saves through it.
	 */
	private Handler handler = new SaveHandler(this);

	private static final int MSG_SAVE = 1;

	private boolean loaded = false;

	/**
	 * Orders entries by weight, highest first, and breaks ties by newest time.
	 */
	Comparator<Source> visitComparator = new VisitOrderComparator(this);

	/**
	 * Orders entries newest first by visit time; getRecent sorts with it.
	 */
	Comparator<Source> timeComparator = new TimeComparator(this);

	/**
	 * Map from id to entry, holding the in-memory history.
	 */
	private final HashMap<Integer, HistorySource> entriesById;

	/**
	 * Reverse index from url to id, used on each visit to find an existing entry.
	 */
	private final HashMap<String, Integer> idByUrl;

	static {
		iconSize = DimensionUtil.dpToPx(32);
	}

	@SuppressLint("UseSparseArrays")
	public HistoryStoreImpl() {
		// Both maps start with capacity 50 and grow as needed up to the 100-entry cap.
		entriesById = new HashMap<Integer, HistorySource>(50);
		idByUrl = new HashMap<String, Integer>(50);
	}

	@Override
	public final void setListener(final LifecycleListener lis) {
		this.listener = lis;
	}

	/**
	 * Runs once per instance; the loaded flag makes later calls return at once. Rows under the
	 * root of table 6 are read into both maps, and decay is applied only after all rows are in.
	 */
	private void ensureLoaded() {
		if (loaded) {
			return;
		}
		ConfigStore cc = ConfigStore.getInstance();
		cc.getBool(6);
		int totalRows = cc.getCount(6);

		if (totalRows > MAX_LOADED_URL_COUNT) {
			StringBuilder sb = new StringBuilder();
			sb.append("history num in widget data is ").append(totalRows);
			sb.append(", which is more than the limit to load, load only ")
					.append(MAX_LOADED_URL_COUNT).append("items");
		}
		RowSet rows = QueryBuilder.of(6).whereInt(4, 3, DBBridge.getRootId(6))
				.limit(3, 4).execute();
		for (RowReader row : rows) {
			int id = row.getInt(3);
			final String url = row.getString(45);
			final String title = row.getString(44);
			// A missing url or title skips the row, so its id never enters either map.
			if (url == null || title == null) {
				StringBuilder msg = new StringBuilder();
				msg.append("bad history loaded, ");
				msg.append("url:").append(url).append(" ");
				msg.append("title:").append(title);
				continue;
			}
			final int weight = row.getInt(47);
			final String ts = row.getString(46);
			// The time is stored as text. Long.valueOf throws on null or non-numeric text, which
			// ends the load before loaded is set.
			final long time = Long.valueOf(ts).longValue();
			entriesById.put(id, new HistorySource(id, url, title, time, weight));
			idByUrl.put(url, id);
		}
		// Decay runs before loaded is set, so an exception there leaves the load to be retried on
		// the next call.
		applyDecay();
		loaded = true;
	}

	/**
	 * Saves table 6 through ConfigStore. clear calls it directly, and SaveHandler calls it when
	 * the delayed message fires.
	 */
	public static void trimStore() {
		ConfigStore c = ConfigStore.getInstance();
		c.save(6);
	}

	private void scheduleSave() {
		// Coalesces saves: while one is pending, further changes rely on it instead of adding
		// another message.
		if (handler.hasMessages(MSG_SAVE)) {
			return;
		}
		ConfigManager cm = ConfigManager.getInstance();
		int interval = cm.getInt("history_save_interval");
		// A missing or non-positive setting falls back to 60 seconds, which is a 60000 ms delay.
		if (interval <= 0) {
			interval = 60;
		}
		Message msg = handler.obtainMessage(MSG_SAVE);
		handler.sendMessageDelayed(msg, interval * 1000);
	}

	/**
	 * Writes the four fields of one entry to row id of table 6; the time is written as decimal
	 * text, which ensureLoaded parses back.
	 */
	private static void persistEntry(HistorySource item, int id) {
		ConfigStore cc = ConfigStore.getInstance();
		cc.setString(6, 45, item.getUrl(), id);
		cc.setString(6, 44, item.getTitle(), id);
		cc.setString(6, 46, Long.toString(item.getTime()), id);
		cc.setInt(6, 47, item.getWeight(), id);
	}

	/**
	 * Appends every loaded entry to the caller's list in map order, without clearing the list
	 * first.
	 */
	@Override
	public final void collectAll(List<HistorySource> buffer) {
		ensureLoaded();
		Collection<HistorySource> c = entriesById.values();
		buffer.addAll(c);
	}

	@Override
	public final List<Source> getRecent(int threshold) {
		ensureLoaded();
		int size = entriesById.size();
		// Clamps the request to the entry count, so asking for 500 with 80 entries yields all 80.
		if (threshold > size) {
			threshold = size;
		}
		List<Source> result = new ArrayList<Source>(entriesById.values());
		Collections.sort(result, timeComparator);
		// For a threshold of 10 with 80 entries, a subList view of the 10 newest is returned; a
		// negative threshold makes subList throw.
		if (threshold != size) {
			result = result.subList(0, threshold);
		}
		return result;
	}

	@Override
	public final void recordVisit(final String url, final String title,
			long time) {
		if (TextUtils.isEmpty(url) || url.startsWith("file:///")) {
			return;
		}
		ensureLoaded();

		Integer idValue = idByUrl.get(url);
		HistorySource i = idValue == null ? null : entriesById.get(idValue);
		if (i == null) {
			HistorySource newItem = null;
			// A negative id from allocateId drops the visit without notifying the listener.
			int newId = ConfigStore.getInstance().allocateId(6);
			if (newId >= 0) {
				// New entries start with weight 1000.
				newItem = new HistorySource(newId, url, title, time, 1000);
			}

			if (newItem == null) {
				return;
			}
			// The new row is written before any eviction, so the store briefly holds one row more
			// than the cap.
			persistEntry(newItem, newId);
			final int capacity = entriesById.size();
			// With 100 entries, the lowest-weight one is dropped, which leaves 100 once the new
			// entry is added.
			if (capacity >= MAX_LOADED_URL_COUNT) {
				// evict the entry with the lowest weight
				int minWeightValue = Integer.MAX_VALUE;
				int minId = -1;
				String minUrl = null;
				Collection<HistorySource> col = entriesById.values();
				Iterator<HistorySource> it = col.iterator();
				while (it.hasNext()) {
					HistorySource item = it.next();
					final int weight = item.getWeight();

					// Strict less-than keeps the first minimum found in iteration order when
					// weights tie.
					if (weight < minWeightValue) {
						minWeightValue = weight;
						minId = item.getId();
						minUrl = item.getUrl();
					}
				}
				// minId stays -1 only if no entry has a weight below Integer.MAX_VALUE.
				if (minId != -1) {
					idByUrl.remove(minUrl);
					entriesById.remove(minId);

					ConfigStore cc = ConfigStore.getInstance();
					cc.delete(6, minId);
				}
			}
			entriesById.put(newItem.getId(), newItem);
			idByUrl.put(url, newItem.getId());
		} else {
			// An empty title keeps the stored one; any other title replaces it.
			if (!TextUtils.isEmpty(title)) {
				i.setTitle(title);
			}
			// Repeat visits raise the weight and refresh the time, which makes the entry less
			// likely to be evicted.
			i.increaseWeight();
			i.setTime(time);
			persistEntry(i, i.getId());
		}

		if (listener != null) {
			listener.onDataChanged();
		}
		// Runs for both new and existing urls, so the changed row is saved within the configured
		// interval.
		scheduleSave();
	}

	@Override
	public final void updateTitle(String url, String title) {
		// Both url and title must be non-empty, and urls not in the map are ignored.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
			return;
		}
		ensureLoaded();
		Integer idValue = idByUrl.get(url);
		if (idValue == null) {
			return;
		}
		final int id = idValue.intValue();
		HistorySource i = entriesById.get(id);
		// Relies on the maps staying in step: an id found in idByUrl has an entry here.
		i.setTitle(title);
		persistEntry(i, id);

		if (listener != null) {
			listener.onDataChanged();
		}
		scheduleSave();
	}

	/**
	 * Removes by the item's own url and id, so even an item that is not in the maps still triggers
	 * a delete of its id.
	 */
	@Override
	public final void removeEntry(HistorySource item) {
		if (item == null) {
			return;
		}
		ensureLoaded();
		idByUrl.remove(item.getUrl());
		entriesById.remove(item.getId());

		ConfigStore cc = ConfigStore.getInstance();
		cc.delete(6, item.getId());

		if (listener != null) {
			listener.onDataChanged();
		}
		scheduleSave();
	}

	/**
	 * Empties both maps, calls delete with id -1, and saves at once through trimStore instead of
	 * waiting for the handler.
	 */
	@Override
	public final void clear() {
		ensureLoaded();
		entriesById.clear();
		idByUrl.clear();
		ConfigStore cc = ConfigStore.getInstance();
		cc.delete(6, -1);
		trimStore();
		entriesById.clear();
		if (listener != null) {
			listener.onDataChanged();
		}
	}

	/**
	 * Pending save messages are discarded, not run, and the listener is dropped.
	 */
	@Override
	public final void release() {
		handler.removeCallbacksAndMessages(null);
		handler = null;
		listener = null;
	}

	/**
	 * Runs at most once per day, based on the last check time stored in the preference. A zero
	 * value only records the current time. Once 86400000 ms (24 hours) have passed, each entry's
	 * score is multiplied by 0.85 for every whole day since its last visit. Example: an entry last
	 * seen 3 days ago keeps 0.85^3, about 0.614, of its score.
	 */
	private void applyDecay() {
		ConfigManager cf = ConfigManager.getInstance();
		String ts = cf.getString("hisory_last_check_time");
		// Long.valueOf throws on a null or non-numeric setting.
		long last = Long.valueOf(ts).longValue();
		long now = new Date().getTime();
		if (last == 0) {
			cf.setString("hisory_last_check_time", String.valueOf(now));
		} else {
			long delta = now - last;
			if (delta >= 86400000) {
				Collection<HistorySource> col = entriesById.values();
				Iterator<HistorySource> it = col.iterator();
				while (it.hasNext()) {
					HistorySource item = it.next();
					final long weight = item.getTime();
					final long diff = now - weight;
					// Integer division floors to whole days, so 47 hours counts as 1 day.
					int days = (int) (diff / 86400000);
					float score = item.getScore();
					float decay = 1;

					PlatformInfoProvider pi = PlatformInfoProvider.getInstance();
					// Both branches compute the same power; the flag only selects FloatMath or
					// Math.
					if (pi.isEnabled(63)) {
						decay = FloatMath.pow(0.85f, days);
					} else {
						decay = (float) Math.pow(0.85f, days);
					}
					score = decay * score;
					item.setScore(score);
					int pos = item.getWeight();
					ConfigStore cc = ConfigStore.getInstance();
					// Writes the entry's weight to column 47, the same field that persistEntry
					// writes.
					cc.setInt(6, 47, pos, item.getId());
				}
				// Updated only after a decay pass, so later calls within the same day leave scores
				// alone.
				cf.setString("hisory_last_check_time", String.valueOf(now));
			}
		}
	}
}
