/*
 * Drop animation for a tile. Two view properties move together to 0 over 400 ms on a decelerating
 * curve. When the animation ends, the tile is handed to the container's tile recycler, so the view
 * leaves use at that point.
 */
package com.ucweb.ui.view.draggabletiles;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.util.anim.ViewAnimation;

final class TilesDropAnimator extends ViewAnimation {

    final TilesContainer container;

    TilesDropAnimator(TilesContainer container) {
        this.container = container;
    }

    @Override
    public final Animator createAnimator() {
        return AnimatorSet.together(new Animator[] {
            Animator.property(1, new Object[0]).to(0),
            Animator.property(2, new Object[0]).to(0)
        }).setDuration(400).setInterpolator(Interpolators.decelerate());
    }

    @Override
    public final void onAnimationEnd(View view) {
        TileView tile = (TileView) view;
        container.tileRecycler.recycle(tile);
    }
}
