/*
 * Fills a confirm dialog for clearing all videos when id 683 arrives, setting a localized title
 * and body with short English defaults. The content view must be a DialogSimpleConfirmContentView.
 * Other ids return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class VideoClearConfirmHandler extends DialogCommandObserver
{
	final DialogFactory host;
	VideoClearConfirmHandler(DialogFactory owner)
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
			// Neither string depends on the message contents.
			final String title = host.getLocalizedText(
				"video_clear_confirm_title", "clear");
			final String content = host.getLocalizedText(
				"video_clear_confirm_content", "clear all?");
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
