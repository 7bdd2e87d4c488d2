/*
 * When the shrinking resize animation ends, applies the width SlidePanelController saved in
 * pendingWidth, so the layout shrinks only after the animation.
 */
package com.ucweb.ui.panel;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class SlideHideEndListener extends AnimatorListener {
	
	final SlidePanelController owner;
	
	SlideHideEndListener(SlidePanelController target) {
		owner = target;
	}
	
	@Override
	public final void onAnimationEnd(Animator animator, boolean isEnded) {
		owner.notifyResize(owner.pendingWidth);
	}
	
}
