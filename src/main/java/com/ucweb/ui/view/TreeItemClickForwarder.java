/*
 * Click listener for the tree list that decides for each click whether to go up a level, descend
 * into a row, or pass the click to the tree view's own listener with the row translated to a data
 * position.
 */
package com.ucweb.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class TreeItemClickForwarder implements AdapterView.OnItemClickListener {
	final TreeListView treeView;

	TreeItemClickForwarder(TreeListView treeListView) {
		treeView = treeListView;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int index, long itemId) {
		// Without a tree adapter the click is forwarded with its raw index.
		if (treeView.treeAdapter != null) {
			TreeListAdapter adapter = treeView.treeAdapter;
			// While a parent is set, row 0 is its header, and clicking it goes up one level.
			if ((adapter.parentItem != null) && (index == 0)) {
				adapter.toggleParent(adapter.animated);
			} else {
				TreeDataAdapter dataAdapter = adapter.dataAdapter;
				Object parentItem = adapter.parentItem;
				adapter.toDataPosition(index);
				// When canExpand returns false, the row becomes the selected position and the list
				// descends into it; when it returns true, the click is forwarded instead.
				boolean expandable = dataAdapter.canExpand(view);
				if (!expandable) {
					adapter.selectedPosition = adapter.toDataPosition(index);
					adapter.toggleChildren(adapter.animated);
				} else if (((TreeListView) adapter.treeView).onItemClickListener != null) {
					((TreeListView) adapter.treeView).onItemClickListener
							.onItemClick(adapterView, view,
									adapter.toDataPosition(index), itemId);
				}
			}
		} else if (((TreeListView) treeView).onItemClickListener != null) {
			((TreeListView) treeView).onItemClickListener.onItemClick(
					adapterView, view, index, itemId);
		}
	}
}
