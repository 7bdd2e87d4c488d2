/*
 * Animation listener that, when an animation ends, enters edit mode on the navigation bar only if
 * the bar's state is 3 at that moment.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class NaviBarStateListener extends AnimatorListener {
    final NaviBar naviBar;

    NaviBarStateListener(NaviBar bar) {
        this.naviBar = bar;
    }

    public final void onAnimationEnd(Animator animator, boolean dontCare) {
        if (3 == this.naviBar.state) {
            this.naviBar.enterEditMode();
        }
    }
}
