/*
 * Times one progress animation: onStart stores the start time, each update redraws the bar, and
 * the end sends 0x459 with the elapsed milliseconds under key 223, so a start at 1000 and an end
 * at 1350 send 350.
 */
package com.ucweb.ui.widget;

import com.ucweb.base.Message2;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class WebTabProgressBarListener extends AnimatorListener {
    WebTabProgressBarListener(WebTabProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onStart(Animator animator) {
        bar.pauseTime = System.currentTimeMillis();
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean cancelled) {
        bar.host.handleMessage(0x459, Message2.obtain().
                put(223, System.currentTimeMillis() - bar.pauseTime), null);
    }

    @Override
    public final void onUpdate(Animator animator) {
        bar.updateProgress();
    }

    final WebTabProgressBar bar;
}
