/*
 * Drives a text-prompt dialog. Id 558 enables the second button only while hasEmptyInput is false.
 * Ids 560 and 561 first copy the current inputs under key 183 of the incoming message, then
 * forward it to the host's handler. Other ids return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimplePromptContentView;

final class PromptContentHandler implements DialogMessageFilter
{
	final DialogFactory host;
	PromptContentHandler(DialogFactory owner)
	{
		host = owner;
	}

	@Override
	public final boolean filterMessage(
		UcDialog dialog, int id, Message2 inMsg)
	{
		switch (id)
		{
		case 558:
			DialogSimplePromptContentView content =
				(DialogSimplePromptContentView) dialog.getContentView();
			dialog.setSecondButtonEnabled(!content.hasEmptyInput());
			break;

		case 560:
		case 561:
			DialogSimplePromptContentView rcontent =
				(DialogSimplePromptContentView) dialog.getContentView();
			inMsg.put(183, rcontent.getInputs());
			if (561 == id)
			{
				host.messageHandler.handleMessage(
					561, inMsg, null);
				break;
			}

			// For 560, index 0 under key 186 forwards as 353 and index 1 as 352; any other index
			// forwards nothing.
			switch ((Integer) inMsg.get(186))
			{
			case 0:
				host.messageHandler.handleMessage(
					353, inMsg, null);
				break;
			case 1:
				host.messageHandler.handleMessage(
					352, inMsg, null);
				break;
			default:
				break;
			}
			break;

		default:
			return false;
		}
		return true;
	}
}
