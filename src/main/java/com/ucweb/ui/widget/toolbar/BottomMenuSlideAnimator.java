/*
 * Slides the target between minus its layout height and 0 with one lazily built Animator. Hide
 * plays forward and show plays reversed, and only reversed runs report a finish.
 */
package com.ucweb.ui.widget.toolbar;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;

public final class BottomMenuSlideAnimator extends BottomMenuAnimator {

    private Animator animator;

    @Override
    public final void hide() {
        initAnimator();
        animator.setReversed(false).start();
    }

    @Override
    public final void show() {
        initAnimator();
        animator.setReversed(true).start();
    }

    @Override
    public final void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void initAnimator() {
        if (animator == null) {
            // The start value is read from the layout height once, here. So targetView and its
            // layout params must exist before the first call, and later height changes are not
            // picked up.
            animator = Animator.create(2, new Object[]{targetView})
                    .from(-targetView.getLayoutParams().height).to(0).setDuration(260)
                    .setInterpolator(Interpolators.create(2.0F)).setMode(4).prepare()
                    .setListener(new BottomMenuSlideListener(this));
        }
    }
}
