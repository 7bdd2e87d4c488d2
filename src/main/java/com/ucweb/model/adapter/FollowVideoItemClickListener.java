/*
 * Handles a tap on a followed-video row according to the adapter's mode. Mode 0 sends the URL
 * under key 6 as code 949, then sends 1029. Mode 1 flips the checkbox, whose check listener
 * updates the selection. Other modes ignore the tap.
 */
package com.ucweb.model.adapter;

import android.view.View;

import com.ucweb.base.Message2;

final class FollowVideoItemClickListener
  implements View.OnClickListener
{
  final FollowVideoItemView itemView;

  FollowVideoItemClickListener(FollowVideoItemView paramFollowVideoItemView)
  {
    this.itemView = paramFollowVideoItemView;
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (this.itemView.adapter.mode)
    {
    default:
      return;
    case 0:
      Message2 localMessage2 = Message2.obtain().put(6, this.itemView.video.getUrl());
      this.itemView.adapter.mH.handleMessage(949, localMessage2, null);
      this.itemView.adapter.mH.handleMessage(1029, null, null);
      return;
    case 1:
    }
    this.itemView.checkbox.setChecked(!this.itemView.checkbox.isChecked());
  }
}
