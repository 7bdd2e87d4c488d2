/*
 * When the hide animation ends, cancelled or not, it removes the current tip and then shows the
 * first queued tip, which is the one queued most recently.
 */
package com.ucweb.ui;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class TipsAnimationListener extends AnimatorListener {
    final TipsController outer;

    TipsAnimationListener(TipsController controller) {
        this.outer = controller;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean cancelled) {
        this.outer.hideTips();
        if (this.outer.pendingTips.size() > 0) {
            this.outer.showTips(this.outer.pendingTips.remove(0));
        }
    }
}
