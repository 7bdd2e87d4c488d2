/*
 * When the owner's anchor animation ends, cancelled or not, detaches the view in currentView from
 * its parent if it is still attached. It then clears the field, so later ends do nothing until a
 * new swap sets it.
 */
package com.ucweb.ui.widget.toolbar;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;

final class ToolBarSwapListener extends AnimatorListener {

    final ToolBarSwapAnimator owner;

    ToolBarSwapListener(ToolBarSwapAnimator animator) {
        this.owner = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean canceled) {
        if (owner.currentView != null) {
            View view = owner.currentView;
            if (view != null && view.getParent() != null) {
                ViewUtils.removeFromParent(view);
            }
            owner.currentView = null;
        }
    }
}
