/*
 * Click handler for the container's footer: empties the history adapter matching the container's
 * current mode, posts a mode-specific message, then hides the footer and its divider.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.view.View;

final class ClearHistoryClickListener implements View.OnClickListener {
    final NaviSuggestionContainer container;

    ClearHistoryClickListener(NaviSuggestionContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
		switch (container.mode) {
			case 1:
				container.historyAdapter.setItems(null);
				container.messageHandler.handleMessage(522, null, null);
				break;
			case 2:
				container.secondaryHistoryAdapter.setItems(null);
				container.messageHandler.handleMessage(790, null, null);
				break;
			default:
				break;
		}
        container.setFooterVisible(false);
    }
}
