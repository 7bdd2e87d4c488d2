/*
 * Runs when a floating ball's hide delay expires. It clears the controller's pending hide state
 * first, so the next finished show animation builds a fresh AutoHideState, and then it plays the
 * ball's hide animation.
 */
package com.ucweb.ui;

final class AutoHideRunnable implements Runnable {
    final AutoHideState state;

    AutoHideRunnable(AutoHideState autoHideState) {
        this.state = autoHideState;
    }

    @Override
    public final void run() {
        this.state.owner.hideTask = null;
        this.state.ball.playHide();
    }
}
