/*
 * Sets the dialog title to the localized set-default-browser string, with an English default, when
 * id 218 arrives; any other id leaves the dialog as it is and returns false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;

final class SetDefaultBrowserHandler extends DialogCommandObserver
{
	final DialogFactory host;
	SetDefaultBrowserHandler(DialogFactory owner)
	{
		host = owner;
	}

	@Override
	public final boolean handleCommandResult(
		UcDialog dialog, int id, Message2 outMsg, Message2 inMsg)
	{
		boolean result = true;
		switch (id)
		{
		case 218:
			dialog.setTitleText(ResourceStore.getInstance().getString(
				"set_default_browser", "set default browser"));
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
