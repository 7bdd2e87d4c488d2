/*
 * Fades a panel's content in and out using one animator, built on first use, that show and hide
 * reconfigure on each call. Show runs from 0 to 1 with duration 300 and no listener. Hide runs
 * from 1 to 0 with duration 250 and attaches FadeEndListener, so only a hide ends by notifying
 * dismissal. Width changes are ignored.
 */
package com.ucweb.ui.panel;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;

/*
 * Panel Controller with Fadein/Fadeout
 *
 */
public final class FadePanelController extends PanelController {

	private Animator animator;
	private AnimatorListener listener;
	
	public FadePanelController() {
		super();
		listener = new FadeEndListener(this);
	}

	@Override
	public final void show() {
		ensureAnimator();
		// The listener is cleared because the shared animator may still hold the dismiss listener
		// from an earlier hide.
		animator.setListener((AnimatorListener) null)
				.setFrom(0)
				.setTo(1F)
				.setDuration(300)
				.setMode(2)
				.start();
	}

	@Override
	public final void hide() {
		ensureAnimator();
		animator.setListener(listener)
				.setFrom(1F)
				.setTo(0)
				.setDuration(250)
				.setMode(1)
				.start();
	}

	@Override
	public final void cancel() {
		if (animator != null) {
			animator.cancel();
		}
	}

	@Override
	public final void restart() {
		if (animator != null) {
			animator.cancel();
			animator.setTargets(new Object[]{target});
		}
	}

	private void ensureAnimator() {
		if (animator == null) {
			animator = Animator.create(6, new Object[0])
					.setTargets(new Object[]{target})
					.setInterpolator(Interpolators.Curve.withFactor(1.5F));
		}
	}

	@Override
	public final void resize(int width) {}

}
