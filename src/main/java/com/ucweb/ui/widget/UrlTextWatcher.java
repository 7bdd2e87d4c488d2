/*
 * Tracks edits in the URL field. beforeTextChanged keeps the prior text. afterTextChanged notifies
 * the view, passes the old and new text to handleTextChange, then stores the new text through
 * textSetter.
 */
package com.ucweb.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class UrlTextWatcher implements TextWatcher {

    String lastText;
    final UrlInputView urlView;

    private UrlTextWatcher(UrlInputView view) {
        urlView = view;
    }

    UrlTextWatcher(UrlInputView view, byte marker) {
        this(view);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        UrlInputView.notifyTextChanged(urlView);
        String currentText = editable.toString();
        if (currentText != null) {
            currentText = currentText.trim();
        }

        urlView.handleTextChange(lastText, currentText);

        urlView.textSetter.set(currentText);
    }

    @Override
    public final void beforeTextChanged(CharSequence last, int start, int count, int after) {
        // lastText stays untrimmed while the new text is trimmed, so typing " a" to " ab" arrives
        // as " a" and "ab".
        lastText = last.toString();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
       
    }
}
