/*
 * Filters dialog messages for the host factory: ids 560 and 561 are forwarded to the host's
 * message handler after Integer 70 is put under key 179 of the incoming message, and both are
 * reported handled; any other id returns false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;

final class ApplyDefaultSettingHandler implements DialogMessageFilter
{
	final DialogFactory host;
	ApplyDefaultSettingHandler(DialogFactory owner)
	{
		host = owner;
	}

	@Override
	public final boolean filterMessage(
		UcDialog dialog, int id, Message2 inMsg)
	{
		switch (id)
		{
		case 560:
			// Only index 0 under key 186 is forwarded, as id 353; any other index forwards nothing
			// but still returns true.
			switch ((Integer) inMsg.get(186))
			{
			case 0:
				inMsg.put(179, Integer.valueOf(70));
				this.host.messageHandler.handleMessage(
					353, inMsg, null);
				break;
			default:
				break;
			}
			break;

		case 561:
			inMsg.put(179, Integer.valueOf(70));
			this.host.messageHandler.handleMessage(
				561, inMsg, null);
			break;

		default:
			return false;
		}
		return true;
	}
}
