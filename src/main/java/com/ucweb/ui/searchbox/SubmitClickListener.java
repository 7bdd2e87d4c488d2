/*
 * Submits the search when the action container is clicked, passing true so that empty input still
 * sends its empty-text message.
 */
package com.ucweb.ui.searchbox;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final SearchContentView contentView;
    SubmitClickListener(SearchContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void onClick(View view) {
        contentView.submitSearch(true);
    }
}
