/*
 * Drives type-10 tips that offer speed mode on a mobile network. Accepting (956) sends 1107 to the
 * controller and 957 sends 1108, while 1420 sets the tip and button text.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.TipsCommandListener;
import com.ucweb.ui.view.UcTipsView;
import com.ucweb.ui.widget.tips.ActionButtonTips;

final class SpeedModeWifiTipsListener implements TipsCommandListener {
	final TipsViewFactory factory;
	final ActionButtonTips tips;

	SpeedModeWifiTipsListener(final TipsViewFactory factory, final ActionButtonTips tips) {
		this.factory = factory;
		this.tips = tips;
	}

	@Override
	public final boolean onCommand(final int action, final Message2 arg1, final Message2 resultHolder) {
		// The 420 = 10 tag is written before the switch, so even unhandled actions leave it in
		// arg1.
		boolean handled = true;
		arg1.put(420, 10);
		switch (action) {
		case 956: {
			this.factory.handler.handleMessage(1107, arg1, resultHolder);
			break;
		}
		case 957: {
			this.factory.handler.handleMessage(1108, arg1, resultHolder);
			break;
		}
		// Only 956 and 957 return true; any other action returns false.
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public final boolean onTipsCommand(final UcTipsView view, final int msgType, final Message2 msg, final Message2 resultHolder) {
		boolean handled = true;
		switch (msgType) {
		case 1420: {
			this.tips.setTipsText("speed_mode_tips_for_mobile_network");
			this.tips.setActionBtnText("active_speed_mode");
			break;
		}
		default:
			handled = false;
			break;
		}
		return handled;
	}
}
