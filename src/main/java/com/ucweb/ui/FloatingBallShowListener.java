/*
 * Tracks a ball's show animation. It sets the ball's animating flag when the animation starts;
 * when it ends, it schedules an auto-hide through UiHandler 2500 ms later and then clears the
 * flag.
 */
package com.ucweb.ui;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.handler.UiHandler;

final class FloatingBallShowListener extends AnimatorListener {
    final FloatingBallView ball;
    final FloatingBallController owner;

    FloatingBallShowListener(FloatingBallView floatingBallView, FloatingBallController floatingBallController) {
        this.ball = floatingBallView;
        this.owner = floatingBallController;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.ball.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation, boolean isReverse) {
        FloatingBallController ballController = this.ball.owner;
        // A ball already waiting to hide keeps its place; this one is dropped and the timer restarts.
        if (ballController.hideTask == null) {
            ballController.hideTask = new AutoHideState(ballController, this.ball);
        } else {
            if (ballController.hideTask.hideRunnable != null) {
                UiHandler.removeCallbacks(ballController.hideTask.hideRunnable);
            }
            ballController.removeBall(this.ball);
        }
        // Posts either the new state's runnable or the existing one, whose earlier post was
        // cancelled above. Either way, the hide fires 2500 ms after this show animation ends.
        UiHandler.postDelayed(ballController.hideTask.hideRunnable, 2500L);
        this.ball.animating = false;
    }
}
