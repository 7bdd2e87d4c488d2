/*
 * Applies controller reports to the panel: dismiss removes the panel from its parent if it has
 * one, and resize sets the content width directly.
 */
package com.ucweb.ui.panel;

import android.view.View;
import com.ucweb.ui.flux.view.ViewUtils;

final class UcPanelCallback implements PanelCallback {
	
	final UcPanel panel;
	
	UcPanelCallback(UcPanel owner) {
		panel = owner;
	}

	@Override
	public final void dismiss() {
		if (panel.getParent() != null) {
			ViewUtils.removeFromParent((View) panel);
		}
	}

	@Override
	public final void resize(int width) {
		panel.applyContentWidth(width);
	}

}
