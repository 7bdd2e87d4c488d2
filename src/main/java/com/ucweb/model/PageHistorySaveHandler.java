/*
 * Handler that runs the owner's save when a message with what equal to 1 arrives; it ignores all
 * other messages.
 */
package com.ucweb.model;

import android.os.Handler;
import android.os.Message;

final class PageHistorySaveHandler extends Handler {

	final PageHistoryStore owner;

	PageHistorySaveHandler(PageHistoryStore owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case /* MSG_SAVE */1:
			owner.save();
			return;
		default:
			return;
		}
	}
}
