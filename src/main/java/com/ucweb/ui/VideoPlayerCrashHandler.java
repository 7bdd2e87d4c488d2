/*
 * Fills a confirm dialog reporting a video player crash when id 683 arrives. It sets a localized
 * title and a body asking whether to resume playback, both with English defaults. The content view
 * must be a DialogSimpleConfirmContentView. Other ids return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class VideoPlayerCrashHandler extends DialogCommandObserver
{
	final DialogFactory host;
	VideoPlayerCrashHandler(DialogFactory owner)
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
				"video_player_crash_title", "Video Play Crashed");
			final String content = host.getLocalizedText(
				"video_player_crash_message",
				"Oops, the video player has crashed. Would you like to resume the video?");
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
