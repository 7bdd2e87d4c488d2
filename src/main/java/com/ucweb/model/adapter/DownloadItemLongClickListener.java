/*
 * Opens a context action for a long-pressed download row. A ViewState anchored on the row
 * container at the recorded touch-down point is sent to the handler as code 442 under key 195.
 */
package com.ucweb.model.adapter;

import android.graphics.Point;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.support.ViewState;

final class DownloadItemLongClickListener
  implements View.OnLongClickListener
{
  final DownloadListItemView itemView;

  DownloadItemLongClickListener(DownloadListItemView paramDownloadListItemView)
  {
    this.itemView = paramDownloadListItemView;
  }

  @Override
  public final boolean onLongClick(View paramView)
  {
    ViewState localViewState = new ViewState();
    int i = (int)this.itemView.touchPointTracker.getDownPoint().x;
    int j = (int)this.itemView.touchPointTracker.getDownPoint().y;
    localViewState.anchorView = this.itemView.containerView;
    localViewState.offset = new Point(i, j);
    // The width and height fields carry the task id and state, not sizes; title and message fall
    // back to defaults when fields 17 and 18 are missing.
    localViewState.width = this.itemView.task.getTaskId();
    localViewState.height = this.itemView.task.getIntOr(14, 1004);
    localViewState.title = this.itemView.task.getStringOr(17, "unknown");
    localViewState.message = this.itemView.task.getStringOr(18, "/mnt/sdcard/UCDownloadsHD");
    Message2 localMessage2 = Message2.obtain();
    localMessage2.put(195, localViewState);
    this.itemView.adapter.handler.handleMessage(442, localMessage2, null);
    localMessage2.recycle();
    // Returning true consumes the long press, so the row's click listener does not also fire.
    return true;
  }
}
