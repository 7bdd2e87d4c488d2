/*
 * Reports a finish after any end, cancelled or not, while the owner's last call was show(); ends
 * after hide() stay silent.
 */
package com.ucweb.ui.widget.toolbar;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class ToolBarSlideListener extends AnimatorListener {

    final ToolBarSlideAnimator owner;

    ToolBarSlideListener(ToolBarSlideAnimator animator) {
        this.owner = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean canceled) {
        if (owner.shown) {
            owner.notifyFinished();
        }
    }
}
