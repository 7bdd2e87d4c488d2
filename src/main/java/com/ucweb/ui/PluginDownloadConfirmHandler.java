/*
 * Sets a fixed localized title and hint on a confirm dialog when id 683 arrives, passing each
 * resource key with an English default string. The content view must be a
 * DialogSimpleConfirmContentView for the cast to succeed. Other ids return false and change
 * nothing.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class PluginDownloadConfirmHandler extends DialogCommandObserver
{
	final DialogFactory host;
	PluginDownloadConfirmHandler(DialogFactory owner)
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
		case 683:
			dialog.setTitleText(ResourceStore.getInstance().getString(
				"download_plugin_title", "Download confirm"));
			((DialogSimpleConfirmContentView) dialog.getContentView())
				.setText(ResourceStore.getInstance().getString(
					"download_plugin_hint", "Confirm to download plugin?"));
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
