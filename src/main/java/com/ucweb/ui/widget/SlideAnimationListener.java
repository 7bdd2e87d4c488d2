/*
 * Ends a SlideBarAnimator slide when the animation finishes outside the animator's own start call.
 * If the target state was hidden, it first sets the top view to GONE, then reports the state.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class SlideAnimationListener extends AnimatorListener {
     final SlideBarAnimator owner;

      SlideAnimationListener(SlideBarAnimator parent) {
        owner = parent;
    }
     @Override
    public final void onAnimationEnd(Animator animator, boolean ended) {
        if (!owner.updatingAnimation) {
            if (!owner.visibleTarget) {
              owner.topView.setVisibility(View.GONE);
            }
            owner.notifyState();
        }
    }
}
