/*
 * Text watcher that, on each change, sends message 558 and then shows or hides suggestions for
 * whichever edit field holds focus. The title field drives suggestions from its own text and the
 * url field from the url; with neither focused only the message is sent.
 */
package com.ucweb.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.ucweb.base.Message2;

final class NaviEditTextWatcher implements TextWatcher {
    final MyNaviEditWidget widget;

    NaviEditTextWatcher(MyNaviEditWidget widget) {
        this.widget = widget;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The url is read from urlEdit on every change, whichever field changed.
        String url = this.widget.urlEdit.getText().toString();
        // an empty field or the bare protocol prefix counts as no url
        boolean isUrlBlank = url.length() == 0 || "http://".compareTo(url) == 0;
        Message2 param = Message2.obtain();
        this.widget.messageHandler.handleMessage(558, param, null);
        param.recycle();
        if (this.widget.titleEdit.isFocused()) {
            String text = this.widget.titleEdit.getText().toString();
            if (text.length() > 0) {
                MyNaviEditWidget.updateSuggestions(this.widget, text);
            } else {
                this.widget.hideSuggestions();
            }
        } else if (this.widget.urlEdit.isFocused()) {
            if (isUrlBlank) {
                this.widget.hideSuggestions();
            } else {
                MyNaviEditWidget.updateSuggestions(this.widget, url);
            }
        }
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable s) {
    }
}
