/*
 * Pool hooks that create, hand out, take back and destroy TileView objects for one TilesContainer.
 * A new tile is added to the container at once with match-parent params, so acquiring and
 * releasing only toggle its visibility instead of adding or removing it. Release returns any
 * content view to the container's content recycler and clears it, cancels the tile's animations
 * through the container, and resets the view. Destroy detaches the tile from its parent.
 */
package com.ucweb.ui.view.draggabletiles;

import com.ucweb.collection.PoolHooks;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.util.ViewLayoutUtil;

final class TileViewPool extends PoolHooks {

    final TilesContainer container;

    TileViewPool(TilesContainer container) {
        this.container = container;
    }

    @Override
    public final Object create() {
        TileView tile = new TileView(container.getContext());
        container.addView(tile, ViewLayoutUtil.matchParams);
        return tile;
    }

    @Override
    public final void destroy(Object object) {
        TileView tile = (TileView) object;
        ViewUtils.detach(tile);
    }

    @Override
    public final void onAcquire(Object object) {
        TileView tile = (TileView) object;
        tile.setVisible(true);
    }

    @Override
    public final void onRelease(Object object) {
        TileView tile = (TileView) object;
        if (tile.getContent() != null) {
            container.contentRecycler.recycle(tile.getContent());
            tile.setContent(null);
        }
        container.animations.cancel(tile, 2);
        ViewUtils.of(tile).reset();
        tile.setVisible(false);
    }
}
