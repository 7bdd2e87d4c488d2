/*
 * Forwards clicks on an ActionButtonTips to its observer: the action button sends message 956 and
 * the icon sends 957, each with the tips' data, and clicks on any other view are ignored.
 */
package com.ucweb.ui.widget.tips;

import android.view.View;

final class ActionButtonClickListener implements View.OnClickListener {
	
	final ActionButtonTips tips;
	
	ActionButtonClickListener(ActionButtonTips tips) {
		this.tips = tips;
	}
	
	@Override
	public final void onClick(View v) {
		if (v == tips.actionButton) {
			tips.observer.handleMessage(956, tips.data, null);
		} else if (v == tips.iconView) {
			tips.observer.handleMessage(957, tips.data, null);
		}
	}
}
