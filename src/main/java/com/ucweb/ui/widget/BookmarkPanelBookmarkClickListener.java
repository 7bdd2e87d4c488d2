/*
 * On click, switches the panel to data type 52 first and then sends command 1184 with no arguments
 * to its command handler.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class BookmarkPanelBookmarkClickListener
  implements View.OnClickListener
{
  final BookmarkPanel panel;

  BookmarkPanelBookmarkClickListener(BookmarkPanel paramBookmarkPanel)
  {
    this.panel = paramBookmarkPanel;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.panel.setData(52);
    this.panel.commandHandler.handleMessage(1184, null, null);
  }
}
