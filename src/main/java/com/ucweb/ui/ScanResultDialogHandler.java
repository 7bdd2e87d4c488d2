/*
 * Shows scan output when id 683 arrives: the title is a localized scan-result string and the body
 * is the String under key 169 of the outgoing message, placed in a
 * DialogScrollSimpleConfirmContentView. Other ids return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogScrollSimpleConfirmContentView;

final class ScanResultDialogHandler extends DialogCommandObserver
{
	final DialogFactory host;
	ScanResultDialogHandler(DialogFactory owner)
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
			final String title = host.getLocalizedText("scan_result", "scan result");
			final String content = (String) outMsg.read(169, true);
			dialog.setTitleText(title);
			((DialogScrollSimpleConfirmContentView) dialog.getContentView())
				.setText(content);
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
