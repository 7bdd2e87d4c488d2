/*
 * Reports every animation end to the owner's finish listener, cancelled or not;
 * BottomMenuFadeAnimator attaches it only for show().
 */
package com.ucweb.ui.widget.toolbar;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class FadeAnimatorListener extends AnimatorListener {

    final BottomMenuFadeAnimator owner;

    FadeAnimatorListener(BottomMenuFadeAnimator animator) {
        this.owner = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean canceled) {
        owner.notifyFinished();
    }
}
