package com.ucweb.ui.widget.tabswitch;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

/**
 * Ends the remove animation of the card at a position: the tab is closed, then the panel goes
 * back to state 0.
 */
final class TabSwitchRemoveListener extends AnimatorListener {

    final TabSwitchPanel panel;
    final int position;

    TabSwitchRemoveListener(TabSwitchPanel panel, int position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public final void onEnd(Animator animator, boolean finished) {
        TabSwitchPanel.onPageSettled(this.panel, this.position);
        TabSwitchPanel.setState(this.panel, 0);
    }
}
