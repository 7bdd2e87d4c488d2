/*
 * On any click of the view, sends message 956 with the tips' data to the ToastStyleTips observer.
 */
package com.ucweb.ui.widget.tips;

import android.view.View;

final class ToastStyleClickListener implements View.OnClickListener {
	
	final ToastStyleTips tips;
	
	ToastStyleClickListener(ToastStyleTips tips) {
		this.tips = tips;
	}
	
	@Override
	public final void onClick(View v) {
		tips.observer.handleMessage(956, tips.data, null);
	}
}
