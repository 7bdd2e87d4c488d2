/*
 * Keeps the content view's clear button and action icon in step with typed text and reports each
 * change to its handler. Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.ucweb.ui.searchbox;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ucweb.base.Message2;

final class SearchTextWatcher implements TextWatcher {
    final SearchContentView contentView;

    SearchTextWatcher(SearchContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        // Text of only whitespace counts as empty, and the icon changes at once, without the scale
        // animation.
        if (text == null || (text.toString().trim().length() == 0)) {
            contentView.hasText = false;
            contentView.clearButton.setVisibility(View.GONE);
        } else {
            contentView.hasText = true;
            contentView.clearButton.setVisibility(View.VISIBLE);
        }
        contentView.updateActionIcon();

        // 派发搜索内容变化
        if (text != null) {
            // Sent even when the trimmed text is empty, for example after the clear button empties
            // the input.
            Message2 message = Message2.obtain();
            message.put(58, text.toString().trim());
            contentView.handler.handleMessage(759, message, null);
            message.recycle();
        }
    }
}
