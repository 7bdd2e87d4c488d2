/*
 * Drag callbacks for the speed dial tiles on the home page top view. Starting a drag sends message
 * 217 to the parent handler with the tiles view, both indices and the coordinates. Ending a drag
 * hands the tile over to the top view's mask layer.
 */
package com.ucweb.ui.widget;

import com.ucweb.base.Message2;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.ui.view.draggabletiles.DraggableScrollTilesView;
import com.ucweb.ui.view.draggabletiles.TileDragListener;
import com.ucweb.util.ViewLayoutUtil;

final class HomePageTopViewDragListener implements TileDragListener {
    final HomePageTopView view;

    HomePageTopViewDragListener(HomePageTopView homepagetopview) {
        view = homepagetopview;
    }

    @Override
    public final boolean onDragStart(DraggableScrollTilesView draggablescrolltilesview, int i, int j, float f, float f1) {
        boolean flag = false;
        SpeedDialWidget$SpeedDialItemView speeddialwidget$speeddialitemview = (SpeedDialWidget$SpeedDialItemView) draggablescrolltilesview.getTileAt(i);
        // A drag starts only when the tiles view is unlocked and the tile exists and is not the
        // add item; otherwise false refuses the drag.
        if (!draggablescrolltilesview.isLocked() && speeddialwidget$speeddialitemview != null && !speeddialwidget$speeddialitemview.isAddItem()) {
            Message2 message2 = Message2.obtain().put(44, draggablescrolltilesview).put(25, Integer.valueOf(i)).put(69, Integer.valueOf(j)).put(34, Float.valueOf(f)).put(35, Float.valueOf(f1));
            view.parentHandler.handleMessage(217, message2, null);
            message2.recycle();
            flag = true;
        }
        return flag;
    }

    @Override
    public final boolean onDragEnd(DraggableScrollTilesView draggablescrolltilesview, int i, int j, float f, float f1) {
        // The tiles view must be a SpeedDialWidget, or the cast throws ClassCastException.
        SpeedDialWidget speeddialwidget = (SpeedDialWidget) draggablescrolltilesview;
        // The index must run from 0 to the folder's page item count minus one, and a mask layer
        // must exist; otherwise the method returns false.
        if (i >= 0) {
            SpeedDialManager.getInstance();
            if (i < SpeedDialManager.getPageItemCount(speeddialwidget.getFolderId()) && view.maskLayer != null) {
                // Passes the offset between the tiles view and the mask layer, together with the
                // indices and coordinates.
                view.maskLayer.startDrag(speeddialwidget, ViewLayoutUtil.getOffsetBetween(draggablescrolltilesview, view.maskLayer), i, j, f, f1);
                return true;
            }
        }
        return false;
    }
}
