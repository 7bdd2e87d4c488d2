/*
 * Runs the same two-property animation to 0 over 400 ms with deceleration as the drop animation.
 * It has no end hook, so the tile stays in use after it finishes.
 */
package com.ucweb.ui.view.draggabletiles;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.util.anim.ViewAnimation;

final class TilesFadeInAnimator extends ViewAnimation {

    final TilesContainer container;

    TilesFadeInAnimator(TilesContainer container) {
        this.container = container;
    }

    @Override
    public final Animator createAnimator() {
        return AnimatorSet.together(new Animator[] {
            Animator.property(1, new Object[0]).to(0),
            Animator.property(2, new Object[0]).to(0)
        }).setDuration(400).setInterpolator(Interpolators.decelerate());
    }
}
