/*
 * Turns radio dialog results into messages for the host's handler. Id 560 with index 1 under key
 * 186 sends 352 with the checked id under key 361 and the BrowserView under key 28. Any other
 * index or id sends 353 with only the BrowserView. Every id returns true.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.WebRadioBoxWidget;
import com.ucweb.web.BrowserView;

final class WebRadioBoxMessageHandler implements DialogMessageFilter
{
	final DialogFactory host;
	WebRadioBoxMessageHandler(DialogFactory owner)
	{
		this.host = owner;
	}

	@Override
	public final boolean filterMessage(
		UcDialog dialog, int id, Message2 inMsg)
	{
		switch (id)
		{
		case 560:
			switch ((Integer) inMsg.get(186))
			{
			case 1:
				WebRadioBoxWidget content = (WebRadioBoxWidget) dialog.getContentView();
				BrowserView parent = content.getWebViewParent();
				// A fresh message carries the result and is recycled once handleMessage returns.
				Message2 msg = Message2.obtain();
				msg.put(361, Integer.valueOf(content.getCheckedId()));
				msg.put(28, parent);
				this.host.messageHandler.handleMessage(
					352, msg, null);
				msg.recycle();
				break;
			default:
				sendCancelMessage(dialog);
				break;
			}
			return true;

		default:
			sendCancelMessage(dialog);
			break;
		}
		return true;
	}

	/**
	 * Sends 353 with only the widget's BrowserView under key 28, in a fresh message recycled after
	 * the call.
	 */
	private void sendCancelMessage(UcDialog dialog)
	{
		WebRadioBoxWidget content = (WebRadioBoxWidget) dialog.getContentView();
		BrowserView parent = content.getWebViewParent();
		Message2 msg = Message2.obtain();
		msg.put(28, parent);
		this.host.messageHandler.handleMessage(353, msg, null);
		msg.recycle();
	}
}
