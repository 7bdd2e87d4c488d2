/*
 * Holds one reusable animator for sliding a panel. Each slideTo cancels whatever is running,
 * retargets the given view and animates from targetX back to zero. stop only cancels.
 */
package com.ucweb.plugin.ppvideo;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;

final class PanelAnimator {
    private final Animator animation;

    public PanelAnimator() {
        this.animation = Animator.create(1, new Object[0]).setMode(2).setInterpolator(Interpolators.ofFactor(2.0f));
    }

    public final void slideTo(View panel, float targetX, int duration) {
        this.animation.cancel();
        this.animation.setTargets(new Object[]{panel}).setFrom(Float.valueOf(targetX)).setTo(Float.valueOf(0.0f)).setDuration(duration).start();
    }

    public final void stop() {
        this.animation.cancel();
    }
}
