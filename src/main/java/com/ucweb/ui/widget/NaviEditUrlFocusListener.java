package com.ucweb.ui.widget;

import android.view.View;

final class NaviEditUrlFocusListener implements View.OnFocusChangeListener {
    final MyNaviEditWidget widget;

    NaviEditUrlFocusListener(MyNaviEditWidget widget) {
        this.widget = widget;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        int cursorIndex = 7;
        String text = this.widget.urlEdit.getText().toString();
        if (hasFocus) {
            int length = text.length();
            if (length == 0) {
                this.widget.urlEdit.setText("http://");
            } else {
                // Existing text puts the cursor at its end and shows its suggestions.
                cursorIndex = length;
                MyNaviEditWidget.updateSuggestions(this.widget, text);
            }
            this.widget.urlEdit.setHint("");
            this.widget.urlEdit.setSelection(cursorIndex);
            return;
        }
        if ("http://".compareTo(text) == 0) {
            this.widget.urlEdit.setText("");
        }
        this.widget.urlEdit.setHint("http://");
    }
}
