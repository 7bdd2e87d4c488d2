/*
 * Focus handler for the title field that clears its hint while focused, showing suggestions at
 * once if it already holds text, and restores the hint from the view's tag on blur.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class NaviEditFocusListener implements View.OnFocusChangeListener {
    final MyNaviEditWidget widget;

    NaviEditFocusListener(MyNaviEditWidget widget) {
        this.widget = widget;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.widget.titleEdit.setHint("");
            String text = this.widget.titleEdit.getText().toString();
            if (text.length() > 0) {
                MyNaviEditWidget.updateSuggestions(this.widget, text);
                return;
            }
            return;
        }
        // The tag must be a String or null, or the cast throws ClassCastException.
        this.widget.titleEdit.setHint((String) view.getTag());
    }
}
