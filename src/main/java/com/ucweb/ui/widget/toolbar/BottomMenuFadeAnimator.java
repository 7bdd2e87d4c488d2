/*
 * Fades the target view with one Animator, built lazily on the first hide or show and then reused.
 * Only a finished show reports through notifyFinished, because show attaches the listener and hide
 * clears it.
 */
package com.ucweb.ui.widget.toolbar;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;

public final class BottomMenuFadeAnimator extends BottomMenuAnimator {

    private Animator animator;
    private AnimatorListener fadeListener;

    public BottomMenuFadeAnimator() {
        fadeListener = new FadeAnimatorListener(this);
    }

    @Override
    public final void hide() {
        initAnimator();
        // Clearing the listener here keeps a hide from reporting a finish, even right after a show
        // attached one.
        animator.setReversed(false).setListener((AnimatorListener) null).from(0).start();
    }

    @Override
    public final void show() {
        initAnimator();
        animator.setReversed(true).setListener(fadeListener).from(0).start();
    }

    @Override
    public final void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void initAnimator() {
        if (animator == null) {
            // Targets are passed only at creation, so targetView must be set before the first hide
            // or show, and later setTargetView calls do not retarget this animator.
            animator = Animator.create(12, new Object[]{targetView})
                    .setDuration(260)
                    .setInterpolator(Interpolators.create(2.0f))
                    .setMode(4)
                    .prepare()
                    .to(1);
        }
    }
}
