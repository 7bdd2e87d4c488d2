/*
 * Click listener that casts the clicked view to PanelBottomItemView and passes it to the owning
 * item's listener field.
 */
package com.ucweb.ui.panel;

import android.view.View;

final class PanelItemClickListener implements View.OnClickListener {

	final PanelBottomItemView item;

	PanelItemClickListener(PanelBottomItemView owner) {
		item = owner;
	}

	@Override
	public final void onClick(View v) {
		item.listener.onItemClicked((PanelBottomItemView) v);
	}

}
