/*
 * Animator listener that spins a RotateImageView. On each update it adds five degrees to the
 * view's stored angle, wrapping at 360 (357 becomes 2), and passes the angle to the view's
 * rotator.
 */
package com.ucweb.ui.view;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class RotateTask extends AnimatorListener {
	final RotateImageView rotateView;

	RotateTask(RotateImageView rotateImageView) {
		rotateView = rotateImageView;
	}

	@Override
	public final void onAnimationUpdate(Animator animator) {
		// advance the rotation by five degrees per frame
		((RotateImageView) rotateView).angle = (((RotateImageView) rotateView).angle + 5.0F) % 360.0F;
		rotateView.rotator.setAngle(((RotateImageView) rotateView).angle);
	}
}
