/*
 * Fade-out for a tile. Two view properties fall from 1 to 0 together over 250 ms on an
 * accelerating curve, with fill mode 1. The view's flags are set to 3 when the animation starts
 * and back to 1 when it ends. Only after that reset is the tile handed to the container's tile
 * recycler, so the pool always gets the tile back with flags 1.
 */
package com.ucweb.ui.view.draggabletiles;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.util.anim.ViewAnimation;
import com.ucweb.ui.flux.view.ViewUtils;

final class TilesFadeOutAnimator extends ViewAnimation {

    final TilesContainer container;

    TilesFadeOutAnimator(TilesContainer container) {
        this.container = container;
    }

    @Override
    public final Animator createAnimator() {
        return AnimatorSet.together(new Animator[] {
            Animator.property(6, new Object[0]).from(Float.valueOf(1)).to(Float.valueOf(0)),
            Animator.property(12, new Object[0]).from(Float.valueOf(1)).to(Float.valueOf(0))
        }).setDuration(250).setInterpolator(Interpolators.accelerate()).setFillMode(1);
    }

    @Override
    public final boolean onAnimationStart(Animator animator, View view) {
        ViewUtils.of(view).setFlags(3).apply();
        return false;
    }

    @Override
    public final void onAnimationEnd(View view) {
        ViewUtils.of(view).setFlags(1).apply();
        TileView tile = (TileView) view;
        container.tileRecycler.recycle(tile);
    }
}
