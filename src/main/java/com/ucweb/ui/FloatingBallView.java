/*
 * An image view for one floating ball, holding the animations that move it in and take it out. The
 * constructor builds a 500 ms decelerating set on properties 1 and 2, with
 * FloatingBallShowListener attached. setPosition and animateTo fill in that set's start and end
 * values, and playShow runs it. playHide replaces the set with one that takes property 12 from 1
 * to 0 and property 2 from the ball's current y to the controller's anchorY, with
 * FloatingBallHideListener removing the ball at the end.
 */
package com.ucweb.ui;

import android.content.Context;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.vg.ResourceTheme;

final class FloatingBallView extends ProImageView {
    AnimatorSet animatorSet;
    /**
     * True from the start of the show animation to its end; hideBall reads it.
     */
    boolean animating = false;
    final FloatingBallController owner;
    Animator xAnimator;
    Animator yAnimator;

    public FloatingBallView(FloatingBallController floatingBallController, Context context) {
        super(context);
        this.owner = floatingBallController;
        applyIcon();
        Animator[] animatorBuilderArr = new Animator[2];
        Animator x = Animator.ofProperty(1, new Object[0]);
        this.xAnimator = x;
        animatorBuilderArr[0] = x;
        Animator y = Animator.ofProperty(2, new Object[0]);
        this.yAnimator = y;
        animatorBuilderArr[1] = y;
        this.animatorSet = AnimatorSet.playTogether(animatorBuilderArr).setTargets(new Object[]{this}).setDuration(500).setInterpolator(Interpolators.decelerate(2.0f)).addListener(new FloatingBallShowListener(this, floatingBallController));
    }

    public final boolean isAnimating() {
        return this.animating;
    }

    /**
     * setPosition and animateTo return this so calls chain as in showBall. They must come before
     * playShow, which starts the set built from these animators.
     */
    public final FloatingBallView setPosition(int x, int y) {
        this.xAnimator.from(Integer.valueOf(x));
        this.yAnimator.from(Integer.valueOf(y));
        return this;
    }

    public final FloatingBallView animateTo(int x, int y) {
        this.xAnimator.to(Integer.valueOf(x));
        this.yAnimator.to(Integer.valueOf(y));
        return this;
    }

    public final void playShow() {
        this.animatorSet.start();
    }

    public final void playHide() {
        this.animatorSet = AnimatorSet.playTogether(new Animator[]{Animator.ofProperty(12, new Object[0]).from(Float.valueOf(1.0f)).to(Float.valueOf(0.0f)), Animator.ofProperty(2, new Object[0]).from(Float.valueOf(ViewUtils.getTransform(this).getY())).to(Integer.valueOf(this.owner.anchorY))}).setTargets(new Object[]{this}).setDuration(500).setInterpolator(Interpolators.decelerate(2.0f)).addListener(new FloatingBallHideListener(this));
        this.animatorSet.start();
    }

    public final void applyIcon() {
        Theme theme = ResourceHolder.getSharedInstance();
        ResourceTheme resourceTheme = (ResourceTheme) theme.getDrawable(1409883032);
        // Colour slot 0 is resolved through ThemeManager before the lookup, while slot 1 is read
        // directly. Each call reads the colours again from the shared theme.
        setIcon(resourceTheme.setColor(0, theme.getColor(ThemeManager.getInstance().resolveColorId(-1726382100))).setColor(1, theme.getColor(-80091559)));
    }
}
