/*
 * Click listener that sends message 1084, with no payload, to the theme color popup's callback on
 * any click.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class ThemePopupCloseListener implements View.OnClickListener {
    final ThemeColorSelectorPopup popup;

    ThemePopupCloseListener(ThemeColorSelectorPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        this.popup.callback.handleMessage(1084, null, null);
    }
}
