/*
 * Sets panel state 1 at start, copies the scroll animator's value into the pager's progress on
 * every frame, and at the end reports the presenter's center index to the panel.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class TabSwitchProgressListener extends AnimatorListener {

    final TabSwitchPanel panel;

    TabSwitchProgressListener(TabSwitchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onStart(Animator animator) {
        TabSwitchPanel.setState(this.panel, 1);
    }

    @Override
    public final void onUpdate(Animator animator) {
        // The value is read from panel.scrollAnimator rather than the animator argument, and the
        // cast fails unless it yields a Float.
        final float gap = ((Float)this.panel.scrollAnimator.getAnimatedValue()).floatValue();
        this.panel.viewPager.setCurrentProgress(gap);
    }

    @Override
    public final void onEnd(Animator animator, boolean finished) {
        TabSwitchPanel.onCenterIndexChanged(this.panel,
            this.panel.getTabPresenter().getCenterIndex());
    }

}
