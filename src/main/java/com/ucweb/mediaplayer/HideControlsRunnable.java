/*
 * Runnable that calls hideInfo on the gesture view it was built with, so a handler or view can
 * post the hide step.
 */
package com.ucweb.mediaplayer;

final class HideControlsRunnable implements Runnable {
	final UcMediaPlayerGestureView gestureView;

	HideControlsRunnable(UcMediaPlayerGestureView view) {
		this.gestureView = view;
	}

	@Override
	public void run() {
		gestureView.hideInfo();
	}
}
