/*
 * Runs when TileDragLayer's settle animation ends, whatever status it reports. It converts the
 * tile's position from drag-layer to scroll-view coordinates and resets the tile's layer type and
 * background. It then hands the tile to putBackTile, clears the layer's scrollView and
 * draggedTile, and re-enables touch on the mask that endDrag disabled.
 */
package com.ucweb.plugin.novel.view;

import android.graphics.Color;
import android.graphics.Point;
import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.view.draggabletiles.TileView;
import com.ucweb.util.ViewLayoutUtil;

/**
 * 归位动画结束后，将被拖动的 Tile 放回滚动视图。
 */
final class DragSettleListener extends AnimatorListener
{
    final TileDragLayer dragLayer;

    DragSettleListener(final TileDragLayer layer)
    {
        this.dragLayer = layer;
    }

    @Override public final void onAnimationEnd(final Animator animator, final boolean status)
    {
        final TileView tile = dragLayer.draggedTile;

        final ViewUtils $ = ViewUtils.wrap(tile);

        final Point offset = ViewLayoutUtil.getOffsetBetween(dragLayer, dragLayer.scrollView);
        float x = $.getX() + offset.x, y = $.getY() + offset.y;

        $.setLayerType(1);
        ViewUtils.clear((View) tile);

        tile.setBackgroundColor(Color.TRANSPARENT);

        dragLayer.scrollView.putBackTile(tile, x, y);

        // Both fields are read above, so they are cleared only after putBackTile; a later drag
        // needs attachScrollView again.
        dragLayer.scrollView = null;
        dragLayer.draggedTile = null;
        dragLayer.mask.setTouchEnabled(true);
    }
}
