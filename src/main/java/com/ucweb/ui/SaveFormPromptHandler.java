/*
 * Sets up a save-form confirm dialog. Id 218 sets the title, and id 683 picks the body by the
 * boolean under key 383: the cover prompt when it is true, the save prompt otherwise. Other ids
 * return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class SaveFormPromptHandler extends DialogCommandObserver
{
	final DialogFactory host;
	SaveFormPromptHandler(DialogFactory owner)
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
			// The title reuses the save-prompt string.
			dialog.setTitleText(host.getLocalizedText("save_form_prompt", "save_form_promt"));
			break;
		case 683:
			boolean exist = (Boolean) outMsg.read(383, false);
			String contentText = exist ? host.getLocalizedText("cover_form_prompt", "cover_form_promt") :
				host.getLocalizedText("save_form_prompt", "save_form_promt");
			((DialogSimpleConfirmContentView) dialog.getContentView()).setText(contentText);
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
