/*
 * Click handler that sends message 560 with no arguments to the toolbar's listener whenever the
 * bound view is clicked.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class FileManagerAndDownloadToolBarClickListener implements android.view.View.OnClickListener {
    final FileManagerAndDownloadToolBar bar;

    FileManagerAndDownloadToolBarClickListener(FileManagerAndDownloadToolBar filemanageranddownloadtoolbar) {
        bar = filemanageranddownloadtoolbar;
    }

    @Override
    public final void onClick(View view) {
        bar.listener.handleMessage(560, null, null);
    }
}
