/*
 * Handles a long press on a video download row. Unless the adapter is in mode 2, it packs a
 * ViewState with the anchor view, the touch-down point from the row's TouchPointTracker and task
 * details, and sends it as message 574 under key 195. It always returns true, so the press is
 * consumed even in mode 2.
 */
package com.ucweb.model.adapter;

import android.graphics.Point;
import android.view.View;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.support.ViewState;

final class ItemLongClickListener implements View.OnLongClickListener {
    final VideoDownloadItemView holder;

    ItemLongClickListener(VideoDownloadItemView itemView) {
        holder = itemView;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (holder.owner.mode != 2) {
            ViewState result = new ViewState();
            int downX = (int) holder.touchListener.getDownPoint().x;
            int downY = (int) holder.touchListener.getDownPoint().y;
            // A press on the thumbnail anchors to the thumbnail; a press anywhere else anchors to
            // the whole row.
            result.anchorView = v.getId() == R.id.video_download_item_screenshot ? holder.thumbnail : holder;
            result.offset = new Point(downX, downY);
            // Here width carries the task id, height carries the reason and title carries the file
            // path.
            result.width = holder.item.getTaskId();
            result.height = holder.item.getReason();
            result.title = holder.item.getFilePath();
            Message2 msg2 = Message2.obtain();
            msg2.put(195, result);
            holder.owner.handler.handleMessage(574, msg2, null);
            msg2.recycle();
        }
        return true;
    }
}
