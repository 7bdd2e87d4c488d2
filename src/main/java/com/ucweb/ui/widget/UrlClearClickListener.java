/*
 * On click, sets the shared SuggestSourceHub to source mode 1 and then asks the UrlInputView to
 * show its suggestions; the clicked view itself is ignored.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.ui.widget.navisuggestor.SuggestSourceHub;

final class UrlClearClickListener implements View.OnClickListener {

        final UrlInputView urlView;

        UrlClearClickListener(UrlInputView view) {
            urlView = view;
        }

        @Override
        public final void onClick(View view) {
            SuggestSourceHub.getInstance().setSourceMode(1);
            UrlInputView.showSuggestions(urlView);
        }
    }
