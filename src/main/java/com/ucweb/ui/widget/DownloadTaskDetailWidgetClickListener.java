/*
 * Click handler that sends message 443 with no arguments to the task detail widget's command
 * handler; which view was clicked does not matter.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class DownloadTaskDetailWidgetClickListener implements android.view.View.OnClickListener {
    final DownloadTaskDetailWidget widget;

    DownloadTaskDetailWidgetClickListener(DownloadTaskDetailWidget downloadtaskdetailwidget) {
        widget = downloadtaskdetailwidget;
    }

    @Override
    public final void onClick(View view) {
        widget.commandHandler.handleMessage(443, null, null);
    }
}
