/*
 * Click handler that moves input focus into the search widget's field.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class SearchToggleClickListener implements View.OnClickListener {
	final NovelSearchWidget nsw;

	SearchToggleClickListener(NovelSearchWidget nsw) {
		this.nsw = nsw;
	}

	@Override
	public final void onClick(View view) {
		nsw.focusInput();
	}

}
