/*
 * On a long press of a video download row, packs the row's task into a ViewState and sends it
 * under key 195 in message 574, anchored at the list view and the last touch point. The width
 * field carries the task id, height carries its reason code, and title carries the file path.
 */
package com.ucweb.ui.widget;

import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;

import com.ucweb.base.Message2;
import com.ucweb.service.TaskMessage;
import com.ucweb.support.ViewState;

final class VideoDownloadLongClickListener implements AdapterView.OnItemLongClickListener {

    final VideoDownloadList list;
    
    VideoDownloadLongClickListener(VideoDownloadList vsdl) {
        list = vsdl;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int itemIndex, long id) {
        TaskMessage videoTask = (TaskMessage)list.adapter.getItem(itemIndex);
        
        // The menu is sent only when the row id matches the task id; the press is consumed either
        // way.
        if(((int)id) == videoTask.getTaskId()) {
            ViewState vs = new ViewState();
            int x = (int) list.touchListener.getTouchPoint().x;
            int y = (int) list.touchListener.getTouchPoint().y;
            vs.anchorView = list.listView;
            Point offset = new Point(x, y);
            vs.offset = offset;
            vs.width = videoTask.getTaskId();
            vs.height = videoTask.getReason();
            vs.title = videoTask.getFilePath();
            Message2 msg = Message2.obtain();
            msg.put(195, vs);
            list.handler.handleMessage(574, msg, null);
            msg.recycle();
          }
        return true;
    }
}
