/*
 * Submit button handler that passes its search widget to NovelSearchWidget.submitKeyword.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class SearchSubmitClickListener implements View.OnClickListener {
	final NovelSearchWidget nsw;

	SearchSubmitClickListener(NovelSearchWidget nsw) {
		this.nsw = nsw;
	}

	@Override
	public final void onClick(View view) {
		NovelSearchWidget.submitKeyword(nsw);
	}

}
