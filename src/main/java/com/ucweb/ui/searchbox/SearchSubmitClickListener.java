/*
 * Handles a tap on the search input by setting the suggestion hub's source mode to 2 and sending
 * the trimmed input text to the content view's handler, even when that text is empty.
 */
package com.ucweb.ui.searchbox;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.ui.widget.navisuggestor.SuggestSourceHub;

final class SearchSubmitClickListener implements View.OnClickListener {

    final SearchContentView contentView;
    SearchSubmitClickListener(SearchContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void onClick(View view) {
        SuggestSourceHub.getInstance().setSourceMode(2);
        Message2 message = Message2.obtain();
        message.put(58, contentView.searchInput.getText().toString().trim());
        contentView.handler.handleMessage(758, message, null);
        message.recycle();
    }
}
