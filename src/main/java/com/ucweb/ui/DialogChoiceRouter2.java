/*
 * Routes dialog messages to the host's message handler by the dialog's button count and the index
 * under key 186. Id 561 is always sent on as 353. Both 560 and 561 report true whether or not
 * anything was forwarded; other ids report false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogButtonType;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;

final class DialogChoiceRouter2 implements DialogMessageFilter
{
	final DialogFactory host;
	DialogChoiceRouter2(DialogFactory owner)
	{
		host = owner;
	}

	@Override
	public final boolean filterMessage(UcDialog dialog, int id, Message2 msg)
	{
		switch (id)
		{
		case 560:
			// With a single button, index 0 becomes 352. With two buttons, index 0 becomes 353 and
			// index 1 becomes 352. Any other button count sends nothing.
			switch (DialogButtonType.getButtonCount(dialog.getButtonType()))
			{
			case 1:
				switch ((Integer) msg.get(186))
				{
				case 0:
					host.messageHandler.handleMessage(
						352, msg, null);
					break;
				default:
					break;
				}
				break;

			case 2:
				switch ((Integer) msg.get(186))
				{
				case 0:
					host.messageHandler.handleMessage(
						353, msg, null);
					break;
				case 1:
					host.messageHandler.handleMessage(
						352, msg, null);
					break;
				default:
					break;
				}
				break;

			default:
				break;
			}
			break;

		case 561:
			host.messageHandler.handleMessage(
				353, msg, null);
			break;

		default:
			return false;
		}
		return true;
	}
}
