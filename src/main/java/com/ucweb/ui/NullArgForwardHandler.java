/*
 * Forwards id 560 with index 0 under key 186 to the host's handler as 352, and passes id 561 on
 * with a null message instead of the incoming one. Both ids report true; other ids return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;

final class NullArgForwardHandler implements DialogMessageFilter
{
	final DialogFactory host;
	NullArgForwardHandler(DialogFactory owner)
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
				561, null, null);
			break;

		default:
			return false;
		}
		return true;
	}
}
