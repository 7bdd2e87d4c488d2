/*
 * Shared button handler that reads an Integer command from the clicked view's tag and forwards it
 * to the parent handler.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class WebWindowTagClickListener implements View.OnClickListener {
	final NovelWebWindow window;

	WebWindowTagClickListener(NovelWebWindow window) {
		this.window = window;
	}

	@Override
	public final void onClick(View view) {
		Integer cmdObj = ((Integer) view.getTag());
		// A view without a tag sends nothing.
		if (cmdObj != null) {
			window.parentHandler.handleMessage(
		            cmdObj,
		            null, null);
		}

	}

}
