/*
 * Click listener that forwards every click to UrlInputView.handleClear for its view, ignoring
 * which view was clicked.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class UrlButtonClickListener implements View.OnClickListener {

        final UrlInputView urlView;

         UrlButtonClickListener(UrlInputView view) {
            urlView = view;
        }

        @Override
        public final void onClick(View view) {
            UrlInputView.handleClear(urlView);
        }
    }
