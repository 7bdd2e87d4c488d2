/*
 * Drives type-5 toast-style tips with the add_offline_video_tips text. Its action forwards 1041
 * with the caller's messages, then 1035 with none, and commands are tagged 420 = 5. A 283 message
 * makes the view process 1422.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.TipsCommandListener;
import com.ucweb.ui.view.UcTipsView;
import com.ucweb.ui.widget.tips.ToastStyleTips;

final class OfflineVideoTipsListener implements TipsCommandListener {
	final TipsViewFactory factory;
	final ToastStyleTips tips;

	OfflineVideoTipsListener(final TipsViewFactory factory, final ToastStyleTips tips) {
		this.factory = factory;
		this.tips = tips;
	}

	@Override
	public final boolean onCommand(final int action, final Message2 arg1, final Message2 resultHolder) {
		// After both controller calls, 956 falls through to the tag; every action returns false.
		switch (action) {
		case 956: {
			this.factory.handler.handleMessage(1041, arg1, resultHolder);
			this.factory.handler.handleMessage(1035, null, null);
		}
		case 1002:
		case 963:
		case 957: {
			arg1.put(420, 5);
		}
		default:
			return false;
		}
	}

	@Override
	public final boolean onTipsCommand(final UcTipsView view, final int msgType, final Message2 msg, final Message2 output) {
		boolean handled = true;
		switch (msgType) {
		case 1420: {
			this.tips.setTextRes("add_offline_video_tips");
			this.tips.setIconRes(619550523);
			break;
		}
		// 283 is reported as handled and passed back to the view as 1422 with the same messages.
		case 283: {
			view.processCommand(1422, msg, output);
			break;
		}
		default:
			handled = false;
			break;
		}
		return handled;
	}
}
