/*
 * List adapter that shows one level of a tree supplied by a TreeDataAdapter. parentItem names the
 * level shown; when it is non-null, row 0 is a header for it and data rows shift down by one.
 * Navigation changes parentItem, reloads rows through clear then expand, and notifies the list: up
 * through toggleParent or the back key, down through toggleChildren, or directly through
 * setParentItem. When animated, each move snapshots the current view into the tree view's overlay
 * drawer, performs the same move without animation, and then starts the slide.
 */
package com.ucweb.ui.view;

import android.database.DataSetObserver;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class TreeListAdapter extends SafeBaseAdapter {
	TreeDataAdapter dataAdapter;
	/**
	 * Null means the top level, which has no header row.
	 */
	Object parentItem;
	/**
	 * Decides whether header clicks, row clicks and the back key animate the move.
	 */
	boolean animated;
	/**
	 * Data position of the row to descend into; it must be set before toggleChildren runs.
	 */
	int selectedPosition;
	final TreeListView treeView;
	private DataSetObserver dataObserver;

	public TreeListAdapter(TreeListView treeListView,
			TreeDataAdapter treeDataAdapter) {
		dataAdapter = null;
		parentItem = null;
		animated = true;
		selectedPosition = 0;
		dataObserver = new TreeAdapterObserver(this);
		treeView = treeListView;
		// A null data adapter is rejected before any observer is registered on it.
		if (treeDataAdapter == null) {
			throw new RuntimeException("TreeListAdapter must not null");
		}
		dataAdapter = treeDataAdapter;
		dataAdapter.registerObserver(dataObserver);
	}

	/** Reloads the rows of the current parent from the data adapter. */
	final void filterList() {
		dataAdapter.clear();
		dataAdapter.expand(parentItem);
	}

	/**
	 * Detaches the relay observer; call it when this adapter is dropped so the data adapter stops
	 * notifying it.
	 */
	public final void release() {
		dataAdapter.unregisterObserver(dataObserver);
	}

	public final boolean handleBack(KeyEvent event) {
		// Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so only a back release below the
		// top level goes up; at the top level the key is left unhandled.
		if ((parentItem != null) && (event.getKeyCode() == 4)
				&& (event.getAction() == 1)) {
			toggleParent(animated);
			return true;
		}
		return false;
	}

	void toggleParent(boolean animated) {
		// The order matters: snapshot the old rows, switch levels synchronously, then animate, so
		// the first frame paints the new rows into the second half.
		if (animated) {
			((TreeListView) treeView).overlayDrawer.animMode = 2;
			((TreeListView) treeView).overlayDrawer.prepareSnapshot();
			((TreeListView) treeView).overlayDrawer.drawToSnapshot();

			toggleParent(false);

			((TreeListView) treeView).overlayDrawer.startAnimation();
			return;
		}

		// A null parent from the data adapter returns the list to the top level and drops the
		// header row.
		parentItem = dataAdapter.getParentItem(parentItem);
		dataAdapter.clear();
		dataAdapter.expand(parentItem);
		treeView.treeAdapter.notifyDataSetChanged();
	}

	final void toggleChildren(boolean animated) {
		if (animated) {
			((TreeListView) treeView).overlayDrawer.animMode = 1;
			((TreeListView) treeView).overlayDrawer.prepareSnapshot();
			((TreeListView) treeView).overlayDrawer.drawToSnapshot();

			toggleChildren(false);

			((TreeListView) treeView).overlayDrawer.startAnimation();
			return;
		}
		// Descends using the data adapter's result for the selected row, boxed to an Integer, as
		// the new parent.
		parentItem = dataAdapter.getChildCount(parentItem, selectedPosition);
		dataAdapter.clear();
		dataAdapter.expand(parentItem);
		notifyDataSetChanged();
	}

	public final void setParentItem(boolean animated, Object newParentItem) {
		// Requesting the level already shown does nothing, while a null request always reloads the
		// top level.
		if ((newParentItem != null) && (newParentItem.equals(parentItem))) {
			return;
		}

		// Uses the same slide direction as going up.
		if (animated) {
			((TreeListView) treeView).overlayDrawer.animMode = 2;
			((TreeListView) treeView).overlayDrawer.prepareSnapshot();

			((TreeListView) treeView).overlayDrawer.drawToSnapshot();

			setParentItem(false, newParentItem);

			((TreeListView) treeView).overlayDrawer.startAnimation();
			return;
		}
		parentItem = newParentItem;
		dataAdapter.clear();
		dataAdapter.expand(parentItem);
		notifyDataSetChanged();
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public final boolean hasStableIds() {
		return dataAdapter.isFlat();
	}

	@Override
	public final boolean isEmpty() {
		// Counts only data rows, so a level that has just its header row reports empty.
		return dataAdapter.getItemCount(parentItem) == 0;
	}

	@Override
	public final boolean isEnabled(int position) {
		toDataPosition(position);
		return true;
	}

	@Override
	public final int getItemViewType(int position) {
		// The header uses view type 1 and data rows type 3; of the four declared types, 0 and 2
		// are never returned.
		if ((parentItem != null) && (position == 0)) {
			return 1;
		}
		return 3;
	}

	@Override
	public final int getViewTypeCount() {
		return 4;
	}

	@Override
	public final int getCount() {
		int count = dataAdapter.getItemCount(parentItem);
		// A parent with 5 children gives 6 rows, and a top level with 5 items gives 5.
		return count + (parentItem == null ? 0 : 1);
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if ((parentItem != null) && (0 == position)) {
			toDataPosition(position);
			// The header view comes from the data adapter wrapping the recycled view.
			return dataAdapter.wrapView(convertView);
		}
		return dataAdapter.getChildView(parentItem, toDataPosition(position),
				convertView);
	}

	// row 0 is the parent header when a parent item is shown
	int toDataPosition(int position) {
		// With a parent shown, row 3 is data position 2 and row 0 maps to -1; at the top level
		// positions pass through unchanged.
		return parentItem != null ? position - 1 : position;
	}
}
