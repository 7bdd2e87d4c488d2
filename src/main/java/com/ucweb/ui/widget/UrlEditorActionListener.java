/*
 * Passes each editor action and its key event to UrlInputView.handleEditorAction and always
 * returns true, so every action counts as consumed.
 */
package com.ucweb.ui.widget;

import android.view.KeyEvent;
import android.widget.TextView;

final class UrlEditorActionListener implements TextView.OnEditorActionListener {

    final UrlInputView urlView;
    
     UrlEditorActionListener(UrlInputView view) {
        urlView = view;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionID, KeyEvent event) {
        UrlInputView.handleEditorAction(urlView, actionID, event);
        return true;
    }
}
