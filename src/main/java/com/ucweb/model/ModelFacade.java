/*
 * Single entry point to the browsing history, which hands each call to one HistoryStore fixed when
 * the singleton is first created. If pendingStore is set at that moment it is used; otherwise a
 * new HistoryStoreImpl is built. A FacadeResetTask is registered so that both the singleton and
 * the pending store can be cleared later.
 */
package com.ucweb.model;

import com.ucweb.base.TaskRunner;
import com.ucweb.controller.LifecycleListener;
import com.ucweb.model.item.HistorySource;
import com.ucweb.model.item.Source;

import java.util.List;

public final class ModelFacade {

	public static ModelFacade instance;

	/**
	 * A store placed here before the first getInstance is used instead of the default
	 * implementation.
	 */
	static HistoryStore pendingStore;

	private final HistoryStore store;

	public static ModelFacade getInstance() {
		if (instance == null) {
			HistoryStore hs = pendingStore;
			if (hs == null) {
				hs = new HistoryStoreImpl();
			}
			instance = new ModelFacade(hs);
			TaskRunner.register(new FacadeResetTask());
		}
		return instance;
	}

	private ModelFacade(final HistoryStore model) {
		this.store = model;
	}

	public final void setListener(final LifecycleListener listener) {
		this.store.setListener(listener);
	}

	public final void collectAll(final List<HistorySource> buffer) {
		this.store.collectAll(buffer);
	}

	public final List<Source> getRecent(final int limit) {
		return this.store.getRecent(limit);
	}

	public final void recordVisit(final String url, final String title,
			final long timestamp) {
		this.store.recordVisit(url, title, timestamp);
	}

	public final void updateTitle(final String url, final String title) {
		this.store.updateTitle(url, title);
	}

	public final void removeEntry(final HistorySource item) {
		this.store.removeEntry(item);
	}

	public final void clearAll() {
		this.store.clear();
	}

	/**
	 * Delegates to release: pending delayed saves are dropped and the listener is cleared.
	 */
	public final void save() {
		this.store.release();
	}

	/**
	 * Has the same effect as clearAll.
	 */
	public final void reset() {
		HistoryStore store = this.store;
		store.clear();
	}
}
