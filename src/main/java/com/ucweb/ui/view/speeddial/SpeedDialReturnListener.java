package com.ucweb.ui.view.speeddial;

import android.graphics.Point;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.view.draggabletiles.TileView;
import com.ucweb.util.ViewLayoutUtil;

/**
 * Callback for the animation that shrinks the tile into its pending slot.
 * Afterwards this hands the tile back to the source widget and clears the drag state.
 */
final class SpeedDialReturnListener extends AnimatorListener {
    final SpeedDialDragLayer layer;

    SpeedDialReturnListener(SpeedDialDragLayer paramSpeedDialDragLayer) {
        this.layer = paramSpeedDialDragLayer;
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator, boolean paramBoolean) {
        TileView tile = this.layer.draggedTile;
        ViewUtils utils = ViewUtils.of(tile);
        // The tile is handed to the source widget, even though it shrank toward a slot in the
        // focused widget. Its layer position is shifted by the offset between the two.
        Point offset = ViewLayoutUtil.getOffsetBetween(this.layer, this.layer.sourceWidget);
        float left = utils.getX() + offset.x;
        float top = utils.getY() + offset.y;
        ViewUtils.clear(tile);
        this.layer.sourceWidget.dropTile(tile, left, top);
        this.layer.clearDrag();
    }
}
