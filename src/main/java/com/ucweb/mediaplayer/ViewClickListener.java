/*
 * Click listener that sends each click to the gesture view's message handler as message 830, with
 * no payload.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
	final UcMediaPlayerGestureView gestureView;

	ViewClickListener(UcMediaPlayerGestureView view) {
		this.gestureView = view;
	}

	@Override
	public void onClick(View v) {
		gestureView.messageHandler.handleMessage(830, null, null);
	}
}
