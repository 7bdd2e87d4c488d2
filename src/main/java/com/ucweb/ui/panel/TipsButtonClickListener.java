/*
 * On click, sends the button's extra value as a message id to its host, and does nothing when host
 * is null.
 */
package com.ucweb.ui.panel;

import android.view.View;

final class TipsButtonClickListener implements View.OnClickListener {

	final PlayTipsWidget$TipsButton button;

	TipsButtonClickListener(PlayTipsWidget$TipsButton owner) {
		button = owner;
	}

	@Override
	public final void onClick(View v) {
		if (button.host != null) {
			button.host.handleMessage(button.extra, null, null);
		}
	}

}
