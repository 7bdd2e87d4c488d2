/*
 * Close button handler that sends the web window back through goBack.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class WebWindowCloseClickListener implements View.OnClickListener {
	final NovelWebWindow window;

	WebWindowCloseClickListener(NovelWebWindow window) {
		this.window = window;
	}

	@Override
	public final void onClick(View view) {
		window.goBack();
	}

}
