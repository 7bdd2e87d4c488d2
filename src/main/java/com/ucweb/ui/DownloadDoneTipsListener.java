/*
 * Drives type-7 tips for a finished task. On 1420 it reads the task details, keeps the file name
 * and picks an action label from the saved path's type. The action (956) sends that file name to
 * the controller under 256 as message 569, and commands are tagged 420 = 7.
 */
package com.ucweb.ui;

import android.text.TextUtils;

import com.ucweb.base.Message2;
import com.ucweb.service.TaskMessage;
import com.ucweb.ui.view.TipsCommandListener;
import com.ucweb.ui.view.UcTipsView;
import com.ucweb.ui.widget.tips.ActionButtonTips;
import com.ucweb.util.FileTypeUtil;

final class DownloadDoneTipsListener implements TipsCommandListener {
	final TipsViewFactory factory;
	final ActionButtonTips tips;
	/**
	 * Empty until the first 1420 arrives, so a 956 before then sends an empty name.
	 */
	private String fileName;

	DownloadDoneTipsListener(final TipsViewFactory factory, final ActionButtonTips tips) {
		this.factory = factory;
		this.tips = tips;
		this.fileName = "";
	}

	@Override
	public final boolean onCommand(final int action, final Message2 arg1, final Message2 resultHolder) {
		switch (action) {
		case 956: {
			TextUtils.isEmpty(this.fileName);
			// The stored name goes into arg1 before the controller call, so the controller reads
			// it from the same message.
			arg1.put(256, this.fileName);
			this.factory.handler.handleMessage(569, arg1, resultHolder);
		}
		case 963:
		case 957: {
			arg1.put(420, 7);
		}
		default:
			return false;
		}
	}

	@Override
	public final boolean onTipsCommand(final UcTipsView view, final int msgType, final Message2 msg, final Message2 resultHolder) {
		boolean handled;
		switch (msgType) {
		case 1420: {
			final TaskMessage detail = (TaskMessage) msg.get(160);
			final String savePath = detail.getStringOr(17, "");
			this.fileName = detail.getStringOr(18, "");
			String actionText;
			// An apk extension in any case gives install, then media files give play, and anything
			// else gives open. For example, a path ending in .APK yields install.
			if (FileTypeUtil.getExtension(savePath)
					.equalsIgnoreCase("apk")) {
				actionText = "install";
			} else if (FileTypeUtil.isMediaFile(savePath)) {
				actionText = "play";
			} else {
				actionText = "open";
			}
			this.tips.setReplaceRule("$FILE$", savePath);
			this.tips.setTipsText("download_done_tips");
			this.tips.setActionBtnText(actionText);
			this.tips.refresh();
			handled = true;
			break;
		}
		default:
			handled = false;
			break;
		}
		return handled;
	}
}
