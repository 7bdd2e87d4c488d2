/*
 * Sets the dialog title to the localized clear-default-browser string, with an English default,
 * when id 218 arrives; any other id leaves the dialog untouched and returns false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;

final class ClearDefaultBrowserHandler extends DialogCommandObserver
{
	final DialogFactory host;
	ClearDefaultBrowserHandler(DialogFactory owner)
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
				"clear_default_browser", "clear default setting"));
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
