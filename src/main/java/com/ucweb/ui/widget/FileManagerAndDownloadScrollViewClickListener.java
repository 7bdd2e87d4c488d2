/*
 * Click handler that sends message 511 with no arguments to the scroll view's listener on any
 * click.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class FileManagerAndDownloadScrollViewClickListener implements android.view.View.OnClickListener {
    final FileManagerAndDownloadScrollView view;

    FileManagerAndDownloadScrollViewClickListener(FileManagerAndDownloadScrollView filemanageranddownloadscrollview) {
        view = filemanageranddownloadscrollview;
    }

    @Override
    public final void onClick(View view1) {
        view.listener.handleMessage(511, null, null);
    }
}
