/*
 * Runs when the return animation ends: the tile's X and Y in the layer plus the
 * layer-to-source-widget offset give its position in the source widget, where dropTile puts it
 * back before clearDrag resets the layer.
 */
package com.ucweb.ui.view.speeddial;

import android.graphics.Point;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.view.draggabletiles.TileView;
import com.ucweb.util.ViewLayoutUtil;

/**
 * Animation callback once the dragged tile has moved to its drop position;
 * hands the tile back to the source widget.
 */
final class SpeedDialDropListener extends AnimatorListener {
    final SpeedDialDragLayer layer;

    SpeedDialDropListener(SpeedDialDragLayer dragLayer) {
        this.layer = dragLayer;
    }

    @Override
    public final void onAnimationEnd(Animator paramAnonymousAnimator, boolean paramAnonymousBoolean) {
        TileView tile = this.layer.draggedTile;
        ViewUtils utils = ViewUtils.of(tile);
        // Converts from layer to source-widget coordinates; the position is read before
        // ViewUtils.clear runs on the tile.
        Point offset = ViewLayoutUtil.getOffsetBetween(this.layer, this.layer.sourceWidget);
        float left = utils.getX() + offset.x;
        float top = utils.getY() + offset.y;
        ViewUtils.clear(tile);
        this.layer.sourceWidget.dropTile(tile, left, top);
        this.layer.clearDrag();
    }
}
