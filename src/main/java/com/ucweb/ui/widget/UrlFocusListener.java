/*
 * Forwards focus changes to UrlInputView.handleFocusChange; the package-visible constructor takes
 * a byte marker whose value is ignored.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class UrlFocusListener implements View.OnFocusChangeListener {

    final UrlInputView urlView;

    private UrlFocusListener(UrlInputView view) {
        urlView = view;
    }

    UrlFocusListener(UrlInputView view, byte marker) {
        this(view);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        UrlInputView.handleFocusChange(urlView, hasFocus);
    }
}
