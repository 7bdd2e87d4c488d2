/*
 * Prepares a settings popup dialog when id 683 arrives. The kind under key 53, or 0 when absent,
 * picks one of four popup view classes, and the dialog's content is swapped only if the current
 * view is not already of that class. The title comes from the key of the FeatureItem under key
 * 221. Other ids return false.
 */
package com.ucweb.ui;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.model.FeatureItem;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.BrowserLayoutChangePopupView;
import com.ucweb.ui.view.dialog.ImageQualityPopupView;
import com.ucweb.ui.view.dialog.SystemSettingsPopupView;
import com.ucweb.ui.view.dialog.ThemeColorSettingPopupView;

final class PopupSettingsHandler extends DialogCommandObserver
{
	final DialogFactory host;
	PopupSettingsHandler(DialogFactory owner)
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
			CommandProcessor content = dialog.getContentView();
			boolean recreateContent = false;
			// the content view is replaced only when it is not of the requested kind
			switch ((Integer) Message2.getOrDefault(
				outMsg, 53, Integer.valueOf(0)))
			{
			// Example: kind 2 while a SystemSettingsPopupView is showing sets recreateContent and
			// builds a new ThemeColorSettingPopupView; kind 2 while a theme view is showing keeps
			// that view.
			case 0:
				recreateContent = !(content instanceof SystemSettingsPopupView);
				if (recreateContent)
				{
					content = new SystemSettingsPopupView(
						host.context, dialog);
				}
				break;
			case 1:
				recreateContent = !(content instanceof BrowserLayoutChangePopupView);
				if (recreateContent)
				{
					content = new BrowserLayoutChangePopupView(
						host.context, dialog);
				}
				break;
			case 2:
				recreateContent = !(content instanceof ThemeColorSettingPopupView);
				if (recreateContent)
				{
					content = new ThemeColorSettingPopupView(
						host.context, dialog);
				}
				break;
			case 3:
				recreateContent = !(content instanceof ImageQualityPopupView);
				if (recreateContent)
				{
					content = new ImageQualityPopupView(host.context, dialog);
				}
				break;
			// An unknown kind leaves recreateContent false, so the current content stays while the
			// title is still updated.
			default:
				break;
			}

			if (recreateContent && null != content)
			{
				// Old content is cleared before the new view is set, full width, wrapped in height
				// and centered horizontally.
				dialog.clearContent();
				dialog.setContent(content, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_HORIZONTAL));
			}
			FeatureItem feature = (FeatureItem) outMsg.read(221, true);
			// The feature key serves both as the lookup key and as its default text.
			dialog.setTitleText(
				ResourceStore.getInstance().getString(feature.key, feature.key));
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
