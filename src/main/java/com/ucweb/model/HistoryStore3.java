/*
 * Deletes history rows in store 54 that match a key, then notifies registered DataSetObservers.
 * removeByKey gathers the matching leaf rows, widens each one through findOldestId, deletes the
 * collected ids after the scan and commits once.
 */
package com.ucweb.model;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.ucweb.base.TaskRunner;
import com.ucweb.bridge.DBBridge;

import java.util.ArrayList;
import java.util.List;

public final class HistoryStore3 {
	static HistoryStore3 instance;

	public static HistoryStore3 getInstance() {
		if (instance == null) {
			instance = new HistoryStore3();
			TaskRunner.register(new HistoryStoreCallback());
		}
		return instance;
	}

	DataSetObservable observable = new DataSetObservable();

	public final void registerObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	public final boolean removeByKey(int key) {
		List<Integer> tbr = new ArrayList<Integer>();

		boolean whether_delete = false;
		for (RowReader reader : QueryBuilder.of(54)
				.whereInt(5, 3, DBBridge.getRootId(54)).whereInt(57, 3, key).execute()) {
			final int id = reader.getInt(3);
			final int profile = reader.getInt(57);
			boolean is_leaf = 0 == QueryBuilder.of(54)
					.whereInt(4, 3, id).execute().count();
			if (is_leaf) {
				tbr.add(findOldestId(id));
				whether_delete |= (profile == key) ? true : false;
			}
		}

		// Deleting only after the scan leaves the rows being iterated untouched during the loop.
		for (int id : tbr) {
			ConfigStore.getInstance().delete(54, id);
		}
		ConfigStore.getInstance().commit(54);

		observable.notifyChanged();
		return whether_delete;
	}

	/**
	 * Climbs while each parent has exactly one child and returns the last node below a branching
	 * parent or the root; e.g. leaf L under single-child P1 under three-child P2 gives P1. Ids not
	 * above the root id give -1.
	 */
	private static int findOldestId(int id) {
		int rvalue = -1;
		final int sys_id = DBBridge.getRootId(54);
		if (id > sys_id) {
			int is_sub_child = 1;
			rvalue = id;
			while (1 == is_sub_child && id != sys_id) {
				final int parent = QueryBuilder.of(54).from(4).whereInt(3, 3, id)
						.execute().firstInt();
				is_sub_child = ConfigStore.getInstance()
						.getChildCount(54, parent);
				rvalue = id;
				id = parent;
			}
		}
		return rvalue;
	}
}
