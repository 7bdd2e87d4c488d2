/*
 * On command 683 gives the district list view a city adapter taken from the incoming message and
 * sets the localized select-city title; every other command returns false.
 */
package com.ucweb.ui;

import android.widget.ListAdapter;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.DistrictSelectListView;
import com.ucweb.ui.view.UcDialog;

final class SelectCityHandler extends DialogCommandObserver {
	
	final DialogFactory outer;

	SelectCityHandler(DialogFactory dialogFactory) {
		outer = dialogFactory;
	}

	@Override
	public final boolean handleCommandResult(UcDialog dialog, int cmd,
			Message2 args, Message2 originParams) {
		boolean processed = false;
		switch (cmd) {
		case 683:
			// Entry 17 defaults to null, so a message without it passes a null adapter to the list
			// view.
			ListAdapter adapter = (ListAdapter) Message2.getOrDefault(
					args, 17, null);
			((DistrictSelectListView) dialog.getContentView())
					.setAdapter(adapter);
			dialog.setTitleText(ResourceStore.getInstance().getString(
					"select_city", "select city"));
			processed = true;
			break;
		}
		return processed;
	}

}
