/*
 * Text watcher for the download-confirm widget that revalidates the input after each edit, but
 * only while the widget is in mode 0. The before and during callbacks are empty.
 */
package com.ucweb.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class DownloadConfirmWidgetTextWatcher implements TextWatcher {
    final DownloadConfirmWidget widget;

    DownloadConfirmWidgetTextWatcher(DownloadConfirmWidget downloadconfirmwidget) {
        widget = downloadconfirmwidget;
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (widget.mode) {
            case 0:
                // Runs in afterTextChanged, so validation sees the text once the edit is complete.
                widget.validateInput();
                return;
        }
    }
}
