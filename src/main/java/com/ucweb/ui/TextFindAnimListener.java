/*
 * Completes find-bar transitions when the presenter's show animation ends. A finished show (state
 * 1) makes the widget visible and sets shown (2). A finished hide (state 3) removes the widget
 * from its container and sets hidden (0).
 */
package com.ucweb.ui;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class TextFindAnimListener extends AnimatorListener {
	final TextFindPresenter owner;

	TextFindAnimListener(final TextFindPresenter owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(final Animator a, final boolean abort) {
		if (this.owner.findWidget != null) {
			switch (this.owner.state) {
			case 1: {
				this.owner.findWidget.setVisibility(View.VISIBLE);
				this.owner.state = 2;
				break;
			}
			case 3: {
				this.owner.getContainer().removeView(
						this.owner.findWidget);
				this.owner.state = 0;
				break;
			}
			}
		}
	}
}
