/*
 * Contract for a browsing history store: listener registration, reading all entries or the most
 * recent ones, recording visits, editing titles, removing or clearing entries, and releasing
 * resources.
 */
package com.ucweb.model;

import com.ucweb.controller.LifecycleListener;
import com.ucweb.model.item.HistorySource;
import com.ucweb.model.item.Source;

import java.util.List;

public interface HistoryStore {

	void setListener(LifecycleListener listener);

	void collectAll(List<HistorySource> sink);

	void updateTitle(String url, String title);

	List<Source> getRecent(int threshold);

	void recordVisit(String url, String title, long timestamp);

	void removeEntry(HistorySource item);

	void clear();

	void release();
}
