/*
 * Sets up a multi-select checkbox dialog for a web page. Id 218 sets a localized select title. Id
 * 683 rebuilds the widget from the outgoing message: the BrowserView under key 28, item labels
 * under key 358 and checked indexes under key 360. Other ids return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.WebCheckBoxWidget;
import com.ucweb.web.BrowserView;

final class WebCheckBoxHandler extends DialogCommandObserver
{
	final DialogFactory host;
	WebCheckBoxHandler(DialogFactory owner)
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
				int[] checkedIndex = (int[]) outMsg.get(360);

				WebCheckBoxWidget content = (WebCheckBoxWidget) dialog.getContentView();
				// Reset first so that items from an earlier showing are not kept beside the new
				// ones.
				content.reset();
				content.setWebViewParent(view);

				int count = items.length;
				for (int i = 0; i < count; ++i)
				{
					content.addCheckBox(items[i]);
				}
				int size = checkedIndex.length;
				// An empty index list skips setChecked; otherwise indexes {0, 2} over three items
				// give checked {true, false, true}.
				if (size > 0)
				{
					boolean[] checked = new boolean[count];
					for (int i = 0; i < size; i++)
					{
						checked[checkedIndex[i]] = true;
					}
					content.setChecked(checked);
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
