/*
 * Runs a page flip as two paired 1000 ms animations. The entering view moves from minus its height
 * to 0, and the leaving view moves from 0 down by that same height. The set is built on the first
 * animate call and only retargeted after that. Its end listener forwards to the FlipListener,
 * which schedules the next flip.
 */
package com.ucweb.weather;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.AnimatorSet;

public final class FlipAnimatorImpl implements FlipAnimator {
    private AnimatorSet animSet;
    private Animator inAnimation;
    private Animator outAnimation;
    private AnimatorListener animListener;

    private ChildViewProvider childProvider;
    FlipListener flipListener;

    public FlipAnimatorImpl() {
        super();
        this.animListener = new FlipEndListener(this);
    }

    public final void setChildProvider(ChildViewProvider provider) {
        this.childProvider = provider;
    }

    public final void setFlipListener(FlipListener listener) {
        this.flipListener = listener;
    }

    @Override
    public final void animate(View enter, View leave) {
        ChildViewProvider provider = this.childProvider;
        // Without a provider the call does nothing, so no end event follows.
        if (provider != null) {
            int height = enter.getHeight();
            // A view that has never been laid out reports height 0; measuring it unconstrained
            // gives the height it would take.
            if (height == 0) {
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                enter.measure(spec, spec);

                height = enter.getMeasuredHeight();
            }

            if (this.animSet == null) {
                this.inAnimation = Animator.create(2, new Object[0]);
                this.outAnimation = Animator.create(2, new Object[0]);
                this.animSet = AnimatorSet.create(new Animator[]{this.inAnimation, this.outAnimation}).setDuration(1000).addListener(this.animListener);
            }

            // the entering view slides in from above while the leaving one slides down
            this.inAnimation.setTargets(new Object[]{enter}).from(-height).to(0).setRepeatCount(1);
            this.outAnimation.setTargets(new Object[]{leave}).from(0).to(height).setRepeatCount(1);

            this.animSet.start();
        }
    }

    @Override
    public final void stop() {
        this.animSet.cancel();
    }
}
