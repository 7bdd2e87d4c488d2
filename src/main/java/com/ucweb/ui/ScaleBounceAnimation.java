/*
 * Builds a two-step sequence on property 2: a 200 ms decelerating step, then a 200 ms accelerating
 * step with a 350 ms start delay. Start and end values are not set here; the two steps stay
 * reachable through scaleUp and scaleDown.
 */
package com.ucweb.ui;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;

public final class ScaleBounceAnimation {
    Animator scaleDown;
    AnimatorSet bounceSequence;
    Animator scaleUp;

    public ScaleBounceAnimation() {
        Animator[] animatorBuilderArr = new Animator[2];
        Animator up = Animator.ofProperty(2, new Object[0]).setInterpolator(Interpolators.decelerate(2.0f)).setDuration(200);
        this.scaleUp = up;
        animatorBuilderArr[0] = up;
        Animator down = Animator.ofProperty(2, new Object[0]).setInterpolator(Interpolators.accelerate(2.0f)).setDuration(200).setStartDelay(350);
        this.scaleDown = down;
        animatorBuilderArr[1] = down;
        this.bounceSequence = AnimatorSet.playSequentially(animatorBuilderArr).build();
    }
}
