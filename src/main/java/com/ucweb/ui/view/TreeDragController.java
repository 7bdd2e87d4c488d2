/*
 * Connects the generic drag-sort logic to the draggable tree view. Drawing of items that are not
 * being moved goes to the tree's dispatchDraw. Touch events the controller does not take go
 * through the tree's default dispatch.
 */
package com.ucweb.ui.view;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.AdapterView;

/**
 * the drag controller dedicated to the draggable tree view.
 */
final class TreeDragController extends DragSortController {
    
    final DraggableTreeListView treeView;
    
    TreeDragController(DraggableTreeListView view, AdapterView adapterView) {
        super(adapterView);
        treeView = view;
    }

    @Override
    public final void drawChildren(Canvas canvas) {
        treeView.dispatchDraw(canvas);
    }

    @Override
    public final boolean onTouchDefault(MotionEvent event) {
        return DraggableTreeListView.dispatchTouchEventDefault(treeView, event);
    }
    
}
