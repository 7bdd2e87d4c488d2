/*
 * Drives type-8 tips. On 1420 it sets switch_wifi_network_tip with a continue button, its action
 * forwards 956 to the controller as 1104, and commands are tagged 420 = 8.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.TipsCommandListener;
import com.ucweb.ui.view.UcTipsView;
import com.ucweb.ui.widget.tips.ActionButtonTips;

final class WifiSwitchTipsListener implements TipsCommandListener {
	final TipsViewFactory factory;
	final ActionButtonTips tips;

	WifiSwitchTipsListener(final TipsViewFactory factory, final ActionButtonTips tips) {
		this.factory = factory;
		this.tips = tips;
	}

	@Override
	public final boolean onCommand(final int action, final Message2 arg1, final Message2 resultHolder) {
		switch (action) {
		case 956: {
			this.factory.handler.handleMessage(1104, arg1, resultHolder);
		}
		case 963:
		case 957: {
			arg1.put(420, 8);
		}
		default:
			return false;
		}
	}

	@Override
	public final boolean onTipsCommand(final UcTipsView view, final int msgType, final Message2 msg, final Message2 resultHolder) {
		boolean handled = true;
		switch (msgType) {
		case 1420: {
			this.tips.setTipsText("switch_wifi_network_tip");
			this.tips.setActionBtnText("continue");
			break;
		}
		default:
			handled = false;
			break;
		}
		return handled;
	}
}
