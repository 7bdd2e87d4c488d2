/*
 * Connects drag callbacks from a DraggableScrollTilesView to DraggableTilesWidget. A drag start
 * puts the widget's tile layout into edit mode, and a drag end begins a drag in it; both first
 * show the widget's edit mask.
 */
package com.ucweb.plugin.novel.view;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.draggabletiles.DraggableScrollTilesView;
import com.ucweb.util.ViewLayoutUtil;

final class TileDragListener implements com.ucweb.ui.view.draggabletiles.TileDragListener {
	final DraggableTilesWidget widget;

	TileDragListener(DraggableTilesWidget widget) {
		this.widget = widget;
	}

	@Override
	public final boolean onDragStart(DraggableScrollTilesView parent, int position, int index, float x, float y) {
		TileDragCallback tile = (TileDragCallback) parent.getTileAt(position);
		boolean dragged = false;

		// Starts only when no drag is running and the tile is neither locked nor removable;
		// otherwise it returns false and changes nothing.
		if (!parent.isDragging() && !tile.isLocked() && !tile.isRemovable()) {
			DraggableTilesWidget.showEditMask(this.widget);
			// Position, index and touch point are packed into a pooled message that is recycled
			// after enterEditMode.
			Message2 msg = Message2.obtain().put(44, parent)
					.put(25, Integer.valueOf(position))
					.put(69, Integer.valueOf(index))
					.put(34, Float.valueOf(x))
					.put(35, Float.valueOf(y));
			this.widget.tileLayout.enterEditMode(msg);
			msg.recycle();
			dragged = true;
		}

		return dragged;
	}

	@Override
	public final boolean onDragEnd(DraggableScrollTilesView parent, int position, int index, float x, float y) {
		boolean droped = false;
		ScrollTilesContainer tilesContainer = (ScrollTilesContainer) parent;

		// A negative position means there is no tile to drop, so nothing happens.
		if (position < 0) {
			droped = false;
		} else {
			DraggableTilesWidget.showEditMask(this.widget);
			this.widget.tileLayout.beginDrag(tilesContainer,
					ViewLayoutUtil.getOffsetBetween(parent, this.widget.tileLayout), position, index, x, y);

			droped = true;
		}

		return droped;
	}
}
