/*
 * Runs at the end of every show or hide slide, but dismisses the panel only when hide was the last
 * call, which set the controller's visible flag.
 */
package com.ucweb.ui.panel;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class SlideShownEndListener extends AnimatorListener {

	final SlidePanelController owner;

	SlideShownEndListener(SlidePanelController target) {
		owner = target;
	}
	
	@Override
	public final void onAnimationEnd(Animator animator, boolean isEnded) {
		if (owner.visible) {
			owner.notifyDismiss();
		}
	}
	
}
