/*
 * On command 683 only sets the localized select-district title and returns true; it does not fill
 * the content view, and other commands return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;

final class SelectDistrictHandler extends DialogCommandObserver {
	
	final DialogFactory outer;

	SelectDistrictHandler(DialogFactory dialogFactory) {
		outer = dialogFactory;
	}

	@Override
	public final boolean handleCommandResult(UcDialog dialog, int cmd, Message2 args,
			Message2 originParams) {
		boolean processed = false;
		switch (cmd) {
		case 683:
			String str = ResourceStore.getInstance().getString(
					"select_district", "select district");
			dialog.setTitleText(str);
			processed = true;
			break;
		}
		return processed;
	}
}
