/*
 * Callbacks for the start and end of a tile drag, given the view, the dragged and overlapped tile
 * indices and the touch position.
 */
package com.ucweb.ui.view.draggabletiles;

public interface TileDragListener {
    boolean onDragStart(DraggableScrollTilesView view, int draggedIndex, int overlapIndex, float x, float y);
    boolean onDragEnd(DraggableScrollTilesView view, int draggedIndex, int overlapIndex, float x, float y);
}
