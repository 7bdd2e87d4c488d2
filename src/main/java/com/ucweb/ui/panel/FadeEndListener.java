/*
 * Animator listener that FadePanelController attaches only for hide; when an animation ends, it
 * tells the controller's callback to dismiss the panel.
 */
package com.ucweb.ui.panel;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class FadeEndListener extends AnimatorListener {
	
	final FadePanelController owner;
	
	FadeEndListener(FadePanelController target) {
		owner = target;
	}

	@Override
	public final void onAnimationEnd(Animator animator, boolean isEnded) {
		owner.notifyDismiss();
	}

}
