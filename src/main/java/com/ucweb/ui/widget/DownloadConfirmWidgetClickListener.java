/*
 * Click handler for the download-confirm widget. In mode 0, a click on the file-name view
 * refreshes the tips and moves focus into the file-name editor; other views and other modes do
 * nothing.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.UCMobile.labs.R;

final class DownloadConfirmWidgetClickListener implements android.view.View.OnClickListener {
    final DownloadConfirmWidget widget;

    DownloadConfirmWidgetClickListener(DownloadConfirmWidget downloadconfirmwidget) {
        widget = downloadconfirmwidget;
    }

    @Override
    public final void onClick(View view) {
        switch (widget.mode) {
            case 0:
                switch (view.getId()) {
                    case R.id.file_name:
                        widget.updateTips();
                        // Focusable-in-touch-mode has to be set first, or requestFocus would not
                        // give the editor focus while the device is in touch mode.
                        widget.fileNameEdit.setFocusableInTouchMode(true);
                        widget.fileNameEdit.requestFocus();
                        return;
                }
                break;
        }
    }
}
