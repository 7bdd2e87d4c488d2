/*
 * Focus handler for the download-confirm widget. In mode 0, when a view gains focus, it refreshes
 * the tips and asks the input method manager to show the soft keyboard for the file-name editor.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class DownloadConfirmWidgetFocusListener implements android.view.View.OnFocusChangeListener {
    final DownloadConfirmWidget widget;

    DownloadConfirmWidgetFocusListener(DownloadConfirmWidget downloadconfirmwidget) {
        widget = downloadconfirmwidget;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        switch (widget.mode) {
            case 0:
                // Losing focus (flag false) does nothing, and so does any mode other than 0.
                if (flag) {
                    widget.updateTips();
                    ((InputMethodManager) widget.getContext().getSystemService("input_method")).showSoftInput(widget.fileNameEdit, 0);
                }
                break;
        }
    }
}
