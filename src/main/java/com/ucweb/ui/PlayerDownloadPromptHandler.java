/*
 * Fills a download-confirmation dialog when id 683 arrives, choosing title and body from localized
 * strings by the player kind under key 53 of the outgoing message; other ids return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class PlayerDownloadPromptHandler extends DialogCommandObserver
{
	final DialogFactory host;
	PlayerDownloadPromptHandler(DialogFactory owner)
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
			String title = "";
			String content = "";
			// Kinds 1 and 2 select their own string pairs; any other value keeps both strings
			// empty, so the dialog gets an empty title and an empty body.
			switch ((Integer) outMsg.get(53))
			{
			case 1:
				title = host.getLocalizedText(
					"qvod_player_download", "Download QvodPlayer");
				content = host.getLocalizedText(
					"qvod_player_download_confirm", "Do you want to download QvodPlayer?");
				break;
			case 2:
				title = host.getLocalizedText(
					"bdhd_player_download", "Download BaiduPlayer");
				content = host.getLocalizedText(
					"bdhd_player_download_confirm", "Do you want to download BaiduPlayer?");
				break;
			default:
				break;
			}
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
