/*
 * Reports a finish only when the ended run was reversed, which is how BottomMenuSlideAnimator
 * plays show(). The canceled flag is ignored, so a cancelled show also reports.
 */
package com.ucweb.ui.widget.toolbar;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class BottomMenuSlideListener extends AnimatorListener {

    final BottomMenuSlideAnimator owner;

    BottomMenuSlideListener(BottomMenuSlideAnimator animator) {
        this.owner = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean canceled) {
        if (animator.isReversed()) {
            owner.notifyFinished();
        }
    }
}
