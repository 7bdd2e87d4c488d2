/*
 * Moves the owning panel to state 5 when an animator starts, and back to state 0 when it ends,
 * whether or not it finished.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class TabSwitchAnimationListener extends AnimatorListener {

    final TabSwitchPanel panel;

    TabSwitchAnimationListener(TabSwitchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onStart(Animator animator) {
        TabSwitchPanel.setState(this.panel, 5);
    }

    @Override
    public final void onEnd(Animator animator, boolean finished) {
        TabSwitchPanel.setState(this.panel, 0);
    }

}
