/*
 * Fills a delete-confirmation dialog for a stored tab item when id 683 arrives. The item is looked
 * up in the TabStore chosen by key 53, using the item id under key 191. Folder and non-folder
 * items get different prompt and title strings, and the item title is spliced into the prompt. The
 * outgoing message is kept on the dialog as its pending message; other ids return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabRecord;
import com.ucweb.model.TabStore;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class BookmarkDeleteConfirmHandler extends DialogCommandObserver
{
	final DialogFactory host;
	BookmarkDeleteConfirmHandler(DialogFactory owner)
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
			final int itemId = (Integer) outMsg.get(191);
			final TabStore store = TabStore.getInstance(
				((Integer) outMsg.get(53)).intValue());
			final TabRecord historyItem = store.getItem(itemId);
			final String itemDescription = historyItem.title;
			String promptText;
			final String buttonText;
			// type 9 marks a bookmark folder
			if (9 == historyItem.type)
			{
				promptText = ResourceStore.getInstance().getString(
					"delete_bookmark_dir", "deletebookmarkdir");
				buttonText = ResourceStore.getInstance().getString(
					"delete_dir", "deletedir");
			}
			else
			{
				promptText = ResourceStore.getInstance().getString(
					"delete_bookmark_item", "deletebookmarkitem");
				buttonText = ResourceStore.getInstance().getString(
					"delete_bookmark", "deletebookmark");
			}
			if (null != itemDescription)
			{
				// Every $TITLE$ placeholder is replaced; a null title leaves the prompt as loaded,
				// placeholder included.
				promptText = promptText.replace("$TITLE$", itemDescription);
			}
			// The delete-button string serves as the dialog title.
			dialog.setTitleText(buttonText);
			((DialogSimpleConfirmContentView) dialog.getContentView())
				.setText(promptText);
			dialog.setPendingMessage(outMsg);
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
