/*
 * When a ball's hide animation ends, asks the ball's controller to drop its reference and detach
 * it from its parent. The start callback does nothing.
 */
package com.ucweb.ui;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class FloatingBallHideListener extends AnimatorListener {
    final FloatingBallView ball;

    FloatingBallHideListener(FloatingBallView floatingBallView) {
        this.ball = floatingBallView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation, boolean isReverse) {
        this.ball.owner.removeBall(this.ball);
    }
}
