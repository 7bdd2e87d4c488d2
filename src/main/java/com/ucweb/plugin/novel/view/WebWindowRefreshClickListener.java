/*
 * Refresh button handler that reloads the web container and then notifies the parent handler with
 * message 3.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class WebWindowRefreshClickListener implements View.OnClickListener {
	final NovelWebWindow window;

	WebWindowRefreshClickListener(NovelWebWindow window) {
		this.window = window;
	}

	@Override
	public final void onClick(View view) {
		window.webContainer.reload();
		window.parentHandler.handleMessage(3,
	            null, null);
	}

}
