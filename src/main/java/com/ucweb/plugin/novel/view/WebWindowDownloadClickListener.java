/*
 * Download button handler. When the window has download details, it sends the title, URL and file
 * name as a string array under key 223 to the parent handler as message 18. It then updates the
 * title bar's download state with the file size.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

import com.ucweb.base.Message2;

final class WebWindowDownloadClickListener implements View.OnClickListener {
	final NovelWebWindow window;

	WebWindowDownloadClickListener(NovelWebWindow window) {
		this.window = window;
	}

	@Override
	public final void onClick(View view) {
		// Without download details the click is ignored.
		if (window.downloadInfo != null) {
			String[] downloadInfo = {
					window.downloadInfo.title,
					window.downloadInfo.url,
					window.downloadInfo.fileName};
			Message2 msg = Message2.obtain().put(223, downloadInfo);
			window.parentHandler.handleMessage(18, msg, null);
			msg.recycle();
			window.titleBar.setDownloadState(1,
					0, window.downloadInfo.fileSize);
		}

	}

}
