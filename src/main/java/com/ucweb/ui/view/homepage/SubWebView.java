/*
 * A LinearLayout with fixed side padding that forwards every message unchanged to its parent
 * handler and returns that handler's result.
 */
package com.ucweb.ui.view.homepage;

import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.util.DimensionUtil;

public class SubWebView extends LinearLayout implements MessageHandler {
	private static final int sidePadding = DimensionUtil.dpToPxInt(20f);

	protected SubWebView() {
		super(null);
	}

	private MessageHandler parentHandler;

	@Override
	public boolean handleMessage(int msgId, Message2 msg1, Message2 msg2) {
		return parentHandler.handleMessage(msgId, msg1, msg2);
	}

}
