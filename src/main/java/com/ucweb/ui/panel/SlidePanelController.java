/*
 * Slides the panel content with a show animator, built on first use, that starts from the current
 * layout width; show runs it forward and hide runs it reversed. A resize animates the difference
 * between widths: growing applies the new width first, shrinking applies it when the animation
 * ends. The visible flag tells the shared end listener whether the last run was a hide.
 */
package com.ucweb.ui.panel;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;

/*
 * Panel Controller with Slide-In/Slide-Out
 *
 */
public final class SlidePanelController extends PanelController {
	
	private Animator showAnimator;
	private Animator resizeAnimator;
	
	boolean visible = false;
	/**
	 * Width to apply once a shrink animation finishes.
	 */
	int pendingWidth;

	private AnimatorListener hideListener = new SlideHideEndListener(this);

	@Override
	public final void show() {
		ensureAnimators();
		visible = false;
		showAnimator.setReversed(false)
			.setFrom(currentWidth())
			.start();
	}

	@Override
	public final void hide() {
		ensureAnimators();
		visible = true;
		showAnimator.setReversed(true)
			.setFrom(currentWidth())
			.start();
	}

	@Override
	public final void resize(int width) {
		if (resizeAnimator == null) {
			resizeAnimator = Animator.create(1, new Object[]{target})
					.setDuration(250)
					.setInterpolator(Interpolators.Curve.withFactor(2F));
		}
		int diff;
		int current = currentWidth();
		// Example: with current 200 and width 300, the code applies 300 at once, then animates 100
		// down to 0.
		if (width > current) {
			notifyResize(width);
			diff = width - current;
			resizeAnimator.setFrom(diff)
					.setTo(0)
					.setMode(4)
					.setListener((AnimatorListener) null)
					.start();
		} else {
			// Example: with current 300 and width 200, the code animates 0 to 100, and
			// SlideHideEndListener then applies 200; an equal width also takes this branch, with
			// diff 0.
			this.pendingWidth = width;
			diff = current - width;
			resizeAnimator.setFrom(0)
					.setTo(diff)
					.setMode(3)
					.setListener(hideListener)
					.start();
		}
	}
	
	@Override
	public final void cancel() {
		if (showAnimator != null) {
			showAnimator.cancel();
		}
		if (resizeAnimator != null) {
			resizeAnimator.cancel();
		}
	}
	
	@Override
	public final void restart() {
		// The resize animator is retargeted only when the show animator exists.
		if (showAnimator != null) {
			showAnimator.cancel().setTargets(new Object[]{target});
			if (resizeAnimator != null) {
				resizeAnimator.cancel().setTargets(new Object[]{target});
			}
		}
	}

	/**
	 * Binds the animator to the target set at first use; a later setTarget moves it to the new
	 * view through restart.
	 */
	private void ensureAnimators() {
		if (showAnimator == null) {
			showAnimator = Animator.create(1, new Object[]{target})
					.setTo(0)
					.setDuration(300)
					.setInterpolator(Interpolators.Curve.withFactor(2F))
					.setMode(4)
					.keepFinalState().setListener(new SlideShownEndListener(this));
		}
	}

}
