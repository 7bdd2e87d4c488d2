/*
 * Click listener that sends message 497, with no payload, to the inline view's parent handler, and
 * ignores clicks while that handler is null.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class InlineButtonClickListener implements View.OnClickListener {
	final UcMediaPlayerInlineView inlineView;

	InlineButtonClickListener(UcMediaPlayerInlineView view) {
		this.inlineView = view;
	}

	@Override
	public void onClick(View v) {
		if (inlineView.parentHandler != null) {
			inlineView.parentHandler.handleMessage(497, null, null);
		}
	}
}
