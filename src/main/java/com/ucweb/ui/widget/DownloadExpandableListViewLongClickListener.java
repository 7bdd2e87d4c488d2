/*
 * Long-click handler for the download list. For child rows it fetches the task through the
 * download manager bridge, builds a view state from the touch point and the task's fields, and
 * sends it under key 195 of message 442 to the list's message handler.
 */
package com.ucweb.ui.widget;

import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.ucweb.base.Message2;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.service.TaskMessage;
import com.ucweb.support.ViewState;

final class DownloadExpandableListViewLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener {
    final DownloadExpandableListView view;

    DownloadExpandableListViewLongClickListener(DownloadExpandableListView downloadexpandablelistview) {
        view = downloadexpandablelistview;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterview, View view1, int i, long l) {
        // Only child rows (packed position type 1) are handled. The flag is also the return value,
        // so long clicks on group rows are not consumed.
        boolean flag = ExpandableListView.getPackedPositionType(l) == 1;
        if (flag) {
            (new StringBuilder("onItemLongClick: child:")).append(view1).toString();
            // The id l is cast to int and used as the key for the task lookup.
            TaskMessage taskmessage = DownloadManagerBridge.getInstance().getTask((int) l);
            if (taskmessage != null) {
                ViewState viewstate = new ViewState();
                // The anchor offset is the last touch point recorded by the list's touch listener,
                // so the popup is placed where the finger was.
                int j = (int) view.touchListener.getTouchPoint().x;
                int k = (int) view.touchListener.getTouchPoint().y;
                viewstate.anchorView = view;
                viewstate.offset = new Point(j, k);
                // The width and height fields carry the task id and integer field 14 (1004 when
                // absent), not sizes in pixels.
                viewstate.width = taskmessage.getTaskId();
                viewstate.height = taskmessage.getIntOr(14, 1004);
                viewstate.title = taskmessage.getStringOr(17, "unknown");
                viewstate.message = taskmessage.getStringOr(18, "/mnt/sdcard/UCDownloadsHD");
                Message2 message2 = Message2.obtain();
                message2.put(195, viewstate);
                view.messageHandler.handleMessage(442, message2, null);
                // The pooled message is recycled as soon as handleMessage returns, so the handler
                // should not keep a reference to it.
                message2.recycle();
            }
        }
        return flag;
    }
}
