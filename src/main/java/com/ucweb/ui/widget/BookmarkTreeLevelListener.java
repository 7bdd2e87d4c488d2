/*
 * Receives a clicked crumb's key and passes it, with true, to the tree list adapter's
 * setParentItem to make it the current parent.
 */
package com.ucweb.ui.widget;

final class BookmarkTreeLevelListener
  implements ResultCallback
{
  final BookmarkTreeAdapter adapter;

  BookmarkTreeLevelListener(BookmarkTreeAdapter paramBookmarkTreeAdapter)
  {
    this.adapter = paramBookmarkTreeAdapter;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    adapter.panel.treeListView.treeAdapter.setParentItem(true, paramObject);
  }
}
