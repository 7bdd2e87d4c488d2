/*
 * Abstract source of hierarchical rows for the tree list. Subclasses report item counts and child
 * views for a parent item, map an item to its parent, give the item to descend into, and reload
 * rows for a parent through clear followed by expand. It owns a DataSetObservable so that the list
 * adapter can observe it, and notifyDataChanged fires those observers.
 */
package com.ucweb.ui.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

public abstract class TreeDataAdapter {
	private final DataSetObservable observable;

	public TreeDataAdapter() {
		observable = new DataSetObservable();
	}

	public abstract boolean canExpand(View view);

	/**
	 * The list adapter reports stable ids only when this returns true; the default is false.
	 */
	public boolean isFlat() {
		return false;
	}

	public final void registerObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	public final void unregisterObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	public abstract void clear();

	/**
	 * When the list descends, this result is boxed and becomes the new parent item for the row at
	 * dataPosition.
	 */
	public abstract int getChildCount(Object parentItem, int dataPosition);

	public abstract View getChildView(Object parentItem, int dataPosition,
			View view);

	/**
	 * Counts data rows only; the list adds the header row itself.
	 */
	public abstract int getItemCount(Object parentItem);

	public abstract Object getParentItem(Object currentItem);

	public abstract void expand(Object parentItem);

	/**
	 * Observers such as the list adapter's relay react by refreshing the list.
	 */
	public void notifyDataChanged() {
		observable.notifyChanged();
	}

	public abstract View wrapView(View view);
}
