/*
 * Drives type-2 tips from TipsViewFactory. It fills an ActionButtonTips with a filtered count and
 * the ads_filtered_tips text, and tags commands for the controller with 420 = 2. A touch-down
 * outside the tips view makes the view process 1422.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.TipsCommandListener;
import com.ucweb.ui.view.UcTipsView;
import com.ucweb.ui.widget.tips.ActionButtonTips;
import com.ucweb.util.TouchHitUtil;

final class AdsFilteredTipsListener implements TipsCommandListener {
	final TipsViewFactory factory;
	final ActionButtonTips tips;

	AdsFilteredTipsListener(final TipsViewFactory factory, final ActionButtonTips tips) {
		this.factory = factory;
		this.tips = tips;
	}

	@Override
	public final boolean onCommand(final int action, final Message2 arg1, final Message2 resultHolder) {
		switch (action) {
		case 956: {
			this.factory.handler.handleMessage(960, arg1, resultHolder);
		}
		case 1002:
		case 963:
		case 957: {
			arg1.put(420, 2);
		}
		default:
			return false;
		}
	}

	@Override
	public final boolean onTipsCommand(final UcTipsView view, final int msgType, final Message2 msg, final Message2 resultHolder) {
		boolean handled;
		switch (msgType) {
		case 1420: {
			// The msg must hold an Integer under 50, since a missing value fails on unboxing.
			final int count = (Integer) msg.get(50);
			this.tips.setReplaceRule("$COUNT$", String.valueOf(count));
			this.tips.setTipsText("ads_filtered_tips");
			this.tips.setActionBtnText("not_show_again");
			this.tips.refresh();
			handled = true;
			break;
		}
		case 1426: {
			final MotionEvent ev = (MotionEvent) msg.get(42);
			final int action = ev.getActionMasked();
			// Action 0 is ACTION_DOWN; other touch events are still reported as handled.
			if (action == 0 && !TouchHitUtil.isTouchInside(ev, view)) {
				view.processCommand(1422, msg, resultHolder);
			}
			handled = true;
			break;
		}
		default:
			handled = false;
			break;
		}
		return handled;
	}
}
