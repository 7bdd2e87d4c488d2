/*
 * Forwards the end of a flip animation to the owner's FlipListener, whether the animation finished
 * or was cancelled. It does nothing when no listener is set.
 */
package com.ucweb.weather;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class FlipEndListener extends AnimatorListener {
    final FlipAnimatorImpl owner;

    FlipEndListener(FlipAnimatorImpl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean canceled) {
        if (this.owner.flipListener != null) {
            this.owner.flipListener.onFinished();
        }
    }
}
