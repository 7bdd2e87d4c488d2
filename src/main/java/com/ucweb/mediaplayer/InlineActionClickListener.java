/*
 * Click listener for the inline view that sends every click to the view's parent handler as
 * message 954, with a freshly obtained, empty Message2 as input.
 */
package com.ucweb.mediaplayer;

import android.view.View;

import com.ucweb.base.Message2;

final class InlineActionClickListener implements View.OnClickListener {
	final UcMediaPlayerInlineView inlineView;

	InlineActionClickListener(UcMediaPlayerInlineView view) {
		this.inlineView = view;
	}

	@Override
	public void onClick(View v) {
		Message2 msg = Message2.obtain();
		inlineView.parentHandler.handleMessage(954, msg, null);
		// The message goes back to the pool right after the synchronous handleMessage call, so the
		// handler must not keep a reference to it.
		msg.recycle();
	}
}
