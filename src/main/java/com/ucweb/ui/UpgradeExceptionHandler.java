/*
 * Shows a localized upgrade-error text on a confirm dialog when id 683 arrives, and routes the
 * dialog's follow-up messages to the host's handler. For id 560, index 0 under key 186 becomes 352
 * and index 1 becomes 353. Id 561 is forwarded as 561. Unlisted ids return false from both
 * methods.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class UpgradeExceptionHandler extends DialogCommandObserver
{
	final DialogFactory host;
	UpgradeExceptionHandler(DialogFactory owner)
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
			((DialogSimpleConfirmContentView) dialog.getContentView())
				.setText(ResourceStore.getInstance().getString(
					"upgrade_exception", "upgradeexception"));
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	@Override
	public final boolean handleCommand(UcDialog dialog, int id, Message2 inMsg)
	{
		switch(id)
		{
		case 560:
			switch ((Integer) inMsg.get(186))
			{
			case 0:
				host.messageHandler.handleMessage(
					352, inMsg, null);
				break;
			case 1:
				host.messageHandler.handleMessage(
					353, inMsg, null);
				break;
			default:
				break;
			}
			// Id 560 is reported handled even when the index matches neither case.
			return true;

		case 561:
			host.messageHandler.handleMessage(
				561, inMsg, null);
			return true;

		default:
			return false;
		}
	}
}
