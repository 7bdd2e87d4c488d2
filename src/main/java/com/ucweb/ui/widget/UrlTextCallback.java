/*
 * Copies a changed URL value into the edit text, then passes the current tab's string property 1
 * to UrlInputView.onCurrentUrlChanged.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.TabManager;
import com.ucweb.util.IdentityEqualityListener;

final class UrlTextCallback extends IdentityEqualityListener  {
    final UrlInputView urlView;

     UrlTextCallback(UrlInputView view) {
        super();
        urlView = view;
    }
    
     @Override
    public final <T> void onValueChanged(T value) {
        // The text watcher is detached around setText so that this update does not trigger its
        // edit handling.
        urlView.urlEditText.removeTextChangedListener(urlView.textWatcher);
        urlView.urlEditText.setText((String) value);
        urlView.urlEditText.addTextChangedListener(urlView.textWatcher);
        UrlInputView.onCurrentUrlChanged(
                urlView, TabManager.getInstance().getCurrentStringProperty(1));
    } 
}
