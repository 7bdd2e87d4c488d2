/*
 * Opens a context action for a long-pressed video row. A ViewState anchored on the row at the
 * recorded touch-down point is sent as code 1038 under key 195.
 */
package com.ucweb.model.adapter;

import android.graphics.Point;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.support.ViewState;

final class FollowVideoItemLongClickListener
  implements View.OnLongClickListener
{
  final FollowVideoItemView itemView;

  FollowVideoItemLongClickListener(FollowVideoItemView paramFollowVideoItemView)
  {
    this.itemView = paramFollowVideoItemView;
  }

  @Override
  public final boolean onLongClick(View paramView)
  {
    ViewState localViewState = new ViewState();
    int i = (int)this.itemView.touchPointTracker.getDownPoint().x;
    int j = (int)this.itemView.touchPointTracker.getDownPoint().y;
    localViewState.anchorView = this.itemView.view;
    localViewState.offset = new Point(i, j);
    // With no bound video, label and title stay unset and the message is still sent.
    if (this.itemView.video != null)
    {
      localViewState.label = this.itemView.video.getUrl();
      localViewState.title = this.itemView.video.getTitle();
    }
    Message2 localMessage2 = Message2.obtain();
    localMessage2.put(195, localViewState);
    this.itemView.adapter.mH.handleMessage(1038, localMessage2, null);
    localMessage2.recycle();
    // Returning true consumes the long press so no click follows it.
    return true;
  }
}
