/*
 * Sets up a single-choice radio dialog for a web page. Id 218 sets a localized select title. Id
 * 683 resets the widget, attaches the BrowserView under key 28, adds one radio button per label
 * under key 358 and checks the index under key 361. Other ids return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.WebRadioBoxWidget;
import com.ucweb.web.BrowserView;

final class WebRadioBoxHandler extends DialogCommandObserver
{
	final DialogFactory host;
	WebRadioBoxHandler(DialogFactory owner)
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
			dialog.setTitleText(ResourceStore.getInstance()
				.getString("please_select", "please_select"));
			break;

		case 683:
			try
			{
				BrowserView view = (BrowserView) outMsg.get(28);
				String[] items = (String[]) outMsg.get(358);
				Integer checkedItem = (Integer) outMsg.get(361);

				int count = items.length;

				WebRadioBoxWidget content = (WebRadioBoxWidget) dialog.getContentView();
				content.reset();
				content.setWebViewParent(view);

				for (int i = 0; i < count; i++)
				{
					content.addRadioButton(items[i]);
				}
				// The index is checked only when it lies in range: with three items, -1 or 5 skips
				// setCheck while 2 checks the third button.
				if (checkedItem >= 0 && checkedItem < count)
				{
					content.setCheck(checkedItem);
				}
			}
			catch (Exception e)
			{
			}
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
