/*
 * Turns a row drag into a bookmark move within the current folder; true means the move was made.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.view.PositionSwapValidator;

final class BookmarkPanelDragListener
  implements PositionSwapValidator
{
  final BookmarkPanel panel;

  BookmarkPanelDragListener(BookmarkPanel paramBookmarkPanel)
  {
    this.panel = paramBookmarkPanel;
  }

  @Override
  public final boolean canMove(int fromPosition, int toPosition)
  {
    int parentId = BookmarkPanel.rootFolderOf(panel);
	if (panel.treeListView.getData() != null)
	{
      parentId = ((Integer)panel.treeListView.getData()).intValue();
      // With tree data set, positions are shifted down by one before lookup, so a drag from 1 to 3
      // moves items 0 and 2, and a drag involving row 0 is rejected below.
      fromPosition--;
      toPosition--;
	}
	if ((fromPosition < 0) || (toPosition < 0))
	{
	   return false;
	}
	int fromId = this.panel.bookmarkModel.getItemId(parentId, fromPosition);
	int toId = this.panel.bookmarkModel.getItemId(parentId, toPosition);
	this.panel.bookmarkModel.moveItem(fromId, toId);
	
    return true;
  }
}
