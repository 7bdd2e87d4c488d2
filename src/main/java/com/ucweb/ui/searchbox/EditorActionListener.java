/*
 * Handles editor actions from the search input by returning false, so no action is consumed and
 * the text view's default handling still runs.
 */
package com.ucweb.ui.searchbox;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    final SearchContentView contentView;

    EditorActionListener(SearchContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return false;
    }
}
