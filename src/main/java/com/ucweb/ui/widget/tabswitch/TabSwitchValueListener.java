/*
 * Lays out one presenter item on each animation frame: every update reads the stored ColorTween's
 * current value and passes it to layoutItem for the fixed page.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.ColorTween;
import com.ucweb.ui.view.pager.manipulator.impl.TabManipulator;

final class TabSwitchValueListener extends AnimatorListener {

    final TabSwitchPanel   panel;
    final ColorTween       valueAnimator;
    final TabManipulator   pageAdapter;
    final int              page;

    TabSwitchValueListener(TabSwitchPanel panel, ColorTween valueAnimator, TabManipulator presenter,
                    int page) {
        this.panel = panel;
        this.valueAnimator = valueAnimator;
        this.pageAdapter = presenter;
        this.page = page;
    }

    @Override
    public final void onUpdate(Animator animator) {
        // The value comes from valueAnimator, not from the animator passed in, and the cast fails
        // unless that tween yields a Float.
        final float value = ((Float) this.valueAnimator.getAnimatedValue()).floatValue();
        this.pageAdapter.layoutItem(this.page, value);
    }

}
