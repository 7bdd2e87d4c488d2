package com.ucweb.model.adapter;

import com.ucweb.ui.view.CheckChangeListener;
import com.ucweb.ui.view.UcCheckBox;

final class FollowVideoCheckListener
  implements CheckChangeListener
{
  final FollowVideoItemView itemView;

  FollowVideoCheckListener(FollowVideoItemView paramFollowVideoItemView)
  {
    this.itemView = paramFollowVideoItemView;
  }

  @Override
  public final void onCheckChanged(UcCheckBox paramUcCheckBox, boolean paramBoolean)
  {
    // Keeps selectedKeys in step with the checkbox, keyed by URL. Add skips a URL already
    // present, so a repeated true leaves one copy for remove to delete.
    if (paramBoolean)
    {
      if (!this.itemView.adapter.selectedKeys.contains(this.itemView.video.getUrl())) {
        this.itemView.adapter.selectedKeys.add(this.itemView.video.getUrl());
      }
      return;
    }
    this.itemView.adapter.selectedKeys.remove(this.itemView.video.getUrl());
  }
}
