/*
 * Routes a tap on a download row to the handler, choosing the message code from the task's state
 * field 14 (1004 when absent). The task id always travels under key 252, and the message is
 * recycled once the handler returns.
 */
package com.ucweb.model.adapter;

import android.view.View;

import com.ucweb.base.Message2;

final class DownloadItemClickListener
  implements View.OnClickListener
{
  final DownloadListItemView itemView;

  DownloadItemClickListener(DownloadListItemView paramDownloadListItemView)
  {
    this.itemView = paramDownloadListItemView;
  }

  @Override
  public final void onClick(View paramView)
  {
    Message2.obtain().put(160, this.itemView.task);
    int i = this.itemView.task.getTaskId();
    Message2 localMessage21 = Message2.obtain();
    localMessage21.put(252, Integer.valueOf(i));
    // States 1000, 1001 and 1005 split again on field 21: -1 or -2 send 450, other values send
    // 446. 1002 sends 447, 1003 sends 440 with the whole task under key 160, and any other state
    // sends 448.
    switch (this.itemView.task.getIntOr(14, 1004))
    {
    case 1000:
    case 1001:
    case 1005:
      switch (this.itemView.task.getIntOr(21, 0))
      {
      case -2:
      case -1:
        this.itemView.adapter.handler.handleMessage(450, localMessage21, null);
        break;
      default:
        this.itemView.adapter.handler.handleMessage(446, localMessage21, null);
      }
      break;
    case 1002:
      this.itemView.adapter.handler.handleMessage(447, localMessage21, null);
      break;
    case 1003:
      localMessage21.put(160, this.itemView.task);
      this.itemView.adapter.handler.handleMessage(440, localMessage21, null);
      break;
    default:
      this.itemView.adapter.handler.handleMessage(448, localMessage21, null);
    }
    localMessage21.recycle();
  }
}
