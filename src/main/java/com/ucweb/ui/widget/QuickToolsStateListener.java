/*
 * Finishes a side switch when an animation on the quick tools container ends. Container states 6,
 * 7 and 8 switch the tools bar's side, store location 0, 1 or 2, and advance the container to
 * state 2, 3 or 4.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class QuickToolsStateListener extends AnimatorListener {
    final QuickToolsBarContainer container;

    QuickToolsStateListener(QuickToolsBarContainer quickToolsBarContainer) {
        this.container = quickToolsBarContainer;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean cancelled) {
        // The state is read when the animation ends; any value other than 6, 7 or 8 leaves the
        // container untouched.
        switch (this.container.state) {
            case 6:
                this.container.toolsBar.switchSide(false);
                QuickToolsBarContainer.storeLocationState(this.container, 0);
                this.container.setState(2);
                return;
            case 7:
                this.container.toolsBar.switchSide(false);
                QuickToolsBarContainer.storeLocationState(this.container, 1);
                this.container.setState(3);
                return;
            // Only this state passes true to switchSide.
            case 8:
                this.container.toolsBar.switchSide(true);
                QuickToolsBarContainer.storeLocationState(this.container, 2);
                this.container.setState(4);
                return;
            default:
                return;
        }
    }
}
