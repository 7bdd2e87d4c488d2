/*
 * Forwards every click, whatever view it came from, to the widget's command handler as command 891
 * with no arguments.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class BookmarkSyncFolderEmptyClickListener
  implements View.OnClickListener
{
  final BookmarkSyncFolderEmptyWidget widget;

  BookmarkSyncFolderEmptyClickListener(BookmarkSyncFolderEmptyWidget paramBookmarkSyncFolderEmptyWidget)
  {
    this.widget = paramBookmarkSyncFolderEmptyWidget;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.widget.commandHandler.handleMessage(891, null, null);
  }
}
