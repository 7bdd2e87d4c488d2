/*
 * Slides the target between its layout height and 0 with one lazily built Animator. Hide plays
 * forward and show plays reversed, and the shown flag tells ToolBarSlideListener to report a
 * finish only after show().
 */
package com.ucweb.ui.widget.toolbar;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;

public final class ToolBarSlideAnimator extends BottomMenuAnimator {

    private Animator animator;
    /**
     * Written before each start so the end listener knows which direction ran.
     */
    boolean shown = false;

    @Override
    public final void hide() {
        initAnimator();
        shown = false;
        // The start value is re-read from the layout height on every call, so height changes are
        // picked up.
        animator.setReversed(false).from(getMenuHeight()).start();
    }

    @Override
    public final void show() {
        initAnimator();
        shown = true;
        animator.setReversed(true).from(getMenuHeight()).start();
    }

    @Override
    public final void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void initAnimator() {
        if (animator == null) {
            animator = Animator.create(2, new Object[]{targetView})
                    .to(0)
                    .setDuration(260)
                    .setInterpolator(Interpolators.create(2.0f))
                    .setMode(4)
                    .prepare()
                    .setListener(new ToolBarSlideListener(this));
        }
    }

    private int getMenuHeight() {
        return targetView.getLayoutParams().height;
    }

}
