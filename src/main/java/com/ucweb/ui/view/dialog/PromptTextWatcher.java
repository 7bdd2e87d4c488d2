/*
 * Sends command 558, with no parameters, to the prompt's handler on every text change in the
 * watched field. Nothing is sent while handler is null, and the before and after callbacks do
 * nothing.
 */
package com.ucweb.ui.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class PromptTextWatcher implements TextWatcher {
    final DialogSimplePromptContentView content;

    PromptTextWatcher(DialogSimplePromptContentView view) {
        this.content = view;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if(content.handler != null) {
            content.handler.handleMessage(558, null, null);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
