/*
 * Pairs one ball with the runnable that hides it. The controller's hideTask holds one of these
 * while a delayed hide is pending, and the runnable sets hideTask back to null.
 */
package com.ucweb.ui;

final class AutoHideState {
    FloatingBallView ball;
    final Runnable hideRunnable;
    final FloatingBallController owner;

    public AutoHideState(FloatingBallController floatingBallController, FloatingBallView floatingBallView) {
        this.owner = floatingBallController;
        this.hideRunnable = new AutoHideRunnable(this);
        this.ball = floatingBallView;
    }
}
