/*
 * On click, switches the panel to data type 56 first and then sends command 1183 with no arguments
 * to its command handler.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class BookmarkPanelHistoryClickListener
  implements View.OnClickListener
{
  final BookmarkPanel panel;

  BookmarkPanelHistoryClickListener(BookmarkPanel paramBookmarkPanel)
  {
    this.panel = paramBookmarkPanel;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.panel.setData(56);
    this.panel.commandHandler.handleMessage(1183, null, null);
  }
}
