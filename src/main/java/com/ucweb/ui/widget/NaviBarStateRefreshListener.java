/*
 * Animation listener that, once an animation ends with the navigation bar in state 3, resets its
 * layout, recolors the url input, sends message 717 and then requests a new layout pass.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class NaviBarStateRefreshListener extends AnimatorListener {
    final NaviBar naviBar;

    NaviBarStateRefreshListener(NaviBar bar) {
        this.naviBar = bar;
    }

    public final void onAnimationEnd(Animator animator, boolean dontCare) {
        if (3 == this.naviBar.state) {
            this.naviBar.resetLayout();
            this.naviBar.urlInput.refreshColors();
            this.naviBar.messageHandler.handleMessage(717, null, null);
            this.naviBar.requestLayout();
        }
    }
}
