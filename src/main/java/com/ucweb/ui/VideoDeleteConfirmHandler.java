/*
 * Fills a delete-video confirm dialog when id 683 arrives. The body has its $TITLE$ placeholder
 * replaced by the String under key 253 of the outgoing message. Other ids return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class VideoDeleteConfirmHandler extends DialogCommandObserver
{
	final DialogFactory host;
	VideoDeleteConfirmHandler(DialogFactory owner)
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
			final String title = host.getLocalizedText(
				"video_delete_confirm_title", "delete video");
			// String.replace throws on a null replacement, so key 253 must hold a String.
			final String content = host.getLocalizedText("video_delete_confirm_content",
				"sure to delete?")
				.replace("$TITLE$", (String) outMsg.get(253));
			dialog.setTitleText(title);
			((DialogSimpleConfirmContentView) dialog.getContentView())
				.setText(content);
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
