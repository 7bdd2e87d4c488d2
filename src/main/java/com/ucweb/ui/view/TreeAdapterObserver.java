/*
 * Data-set observer on a TreeDataAdapter that relays changed and invalidated events to the tree
 * view's current list adapter, so the list redraws when the tree data changes.
 */
package com.ucweb.ui.view;

import android.database.DataSetObserver;

final class TreeAdapterObserver extends DataSetObserver {
	final TreeListAdapter owner;

	TreeAdapterObserver(TreeListAdapter treeListAdapter) {
		owner = treeListAdapter;
	}

	@Override
	public final void onChanged() {
		// The tree view may have no adapter yet, and in that case the event is dropped.
		if (((TreeListAdapter) owner).treeView.treeAdapter != null) {
			((TreeListAdapter) owner).treeView.treeAdapter
					.notifyDataSetChanged();
		}
	}

	@Override
	public final void onInvalidated() {
		if (((TreeListAdapter) owner).treeView.treeAdapter != null) {
			((TreeListAdapter) owner).treeView.treeAdapter
					.notifyDataSetInvalidated();
		}
	}
}
