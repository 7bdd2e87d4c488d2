/*
 * Click listener that passes each click to UrlInputView.handleAction for its view, ignoring the
 * clicked view.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class UrlClickHandler implements View.OnClickListener {

    final UrlInputView urlView;

     UrlClickHandler(UrlInputView view) {
        urlView = view;
    }

    @Override
    public final void onClick(View view) {
        UrlInputView.handleAction(urlView);
    }
}
