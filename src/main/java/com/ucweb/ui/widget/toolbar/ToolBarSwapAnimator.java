/*
 * Swaps two views by sliding them one bottom-bar height apart with two lazily built Animators
 * whose targets are replaced on each call. Show slides current from sliderDistance to 0 while
 * previous moves from 0 to -sliderDistance; hide plays both reversed. When the anchor animation
 * ends, ToolBarSwapListener detaches the view held in currentView.
 */
package com.ucweb.ui.widget.toolbar;

import android.view.View;

import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;

public final class ToolBarSwapAnimator extends ViewSwapAnimator {

    /**
     * Read once when the class loads, so a later change in bottom-bar height is not seen.
     */
    private static final int sliderDistance = BrowserLayoutManager
            .getInstance().getBottomBarHeight();

    private Animator viewAnimator;
    private Animator anchorAnimator;
    View currentView;

    @Override
    public final void show(View previous, View current) {
        initAnimators();
        viewAnimator.setTargets(new Object[]{current}).setReversed(false).from(sliderDistance).start();
        anchorAnimator.setTargets(new Object[]{previous}).setReversed(false).to(-sliderDistance).start();
        // Show and hide both record previous here, so previous is detached at the end in either
        // direction.
        currentView = previous;
    }

    @Override
    public final void hide(View previous, View current) {
        initAnimators();
        viewAnimator.setTargets(new Object[]{previous}).setReversed(true).from(sliderDistance).start();
        anchorAnimator.setTargets(new Object[]{current}).setReversed(true).to(-sliderDistance).start();
        currentView = previous;

    }

    @Override
    public final void stop() {
        // Both animators are created together, so checking viewAnimator covers anchorAnimator too.
        if (viewAnimator != null) {
            anchorAnimator.cancel();
            viewAnimator.cancel();
        }
    }

    private void initAnimators() {
        if (viewAnimator == null) {
            viewAnimator = Animator.create(2, new Object[0]).to(0).setDuration(260)
                    .setInterpolator(Interpolators.create(2.0f)).setMode(4).prepare();
            anchorAnimator = Animator.create(2, new Object[0]).from(0).setDuration(260)
                    .setInterpolator(Interpolators.create(2.0f)).setMode(3).prepare()
                    .setListener(new ToolBarSwapListener(this));
        }
    }
}
