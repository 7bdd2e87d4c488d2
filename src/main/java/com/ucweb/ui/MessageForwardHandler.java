/*
 * Forwards dialog messages to the host's handler: id 560 with index 0 under key 186 becomes 352,
 * and id 561 is passed on as 561 with the same message. Both ids report true; others report false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;

final class MessageForwardHandler implements DialogMessageFilter
{
	final DialogFactory host;
	MessageForwardHandler(DialogFactory owner)
	{
		host = owner;
	}

	@Override
	public final boolean filterMessage(UcDialog dialog, int id, Message2 msg)
	{
		switch (id)
		{
		case 560:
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

		case 561:
			host.messageHandler.handleMessage(
				561, msg, null);
			break;

		default:
			return false;
		}
		return true;
	}
}
