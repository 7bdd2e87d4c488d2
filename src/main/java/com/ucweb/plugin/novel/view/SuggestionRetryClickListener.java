/*
 * Retry button handler that sends message 207 with no payload to the suggestion list's message
 * handler.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class SuggestionRetryClickListener implements View.OnClickListener {

	final NovelSuggestionList nsl;

	SuggestionRetryClickListener(NovelSuggestionList nsl) {
		this.nsl = nsl;
	}

	@Override
	public final void onClick(View view) {
		nsl.messageHandler.handleMessage(
				207, null, null);
	}

}
