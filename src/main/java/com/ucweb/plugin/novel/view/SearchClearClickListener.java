/*
 * Clear button handler. It drops input focus, empties the search field and sends message 12 with
 * no payload to the widget's listener.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener {
	final NovelSearchWidget nsw;

	SearchClearClickListener(NovelSearchWidget nsw) {
		this.nsw = nsw;
	}

	@Override
	public final void onClick(View view) {
		nsw.blurInput();
		nsw.titleBar.setText("");
		nsw.listener
				.handleMessage(12,
						null, null);
	}

}
