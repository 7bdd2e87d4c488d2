/*
 * Puts the progress bar back to state 0 when its animation ends, whether it finished or was
 * cancelled.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class WebTabProgressBarResetListener extends AnimatorListener {
    WebTabProgressBarResetListener(WebTabProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean cancelled) {
        bar.setState(0);
    }

    final WebTabProgressBar bar;
}
