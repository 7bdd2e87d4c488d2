/*
 * Reports whether a touch point falls on a row's drag handle. It is true only when the row has a
 * bookmark_draggable child, that child is VISIBLE (0), and the point lies inside its bounds, edges
 * included. Those bounds come from getLeft, getRight, getTop and getBottom, so the point must be
 * in the child's parent's coordinates.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.UCMobile.labs.R;
import com.ucweb.ui.view.ItemActionListener;

final class BookmarkPanelDraggableHitTester
  implements ItemActionListener
{
  final BookmarkPanel panel;

  BookmarkPanelDraggableHitTester(BookmarkPanel paramBookmarkPanel)
  {
    this.panel = paramBookmarkPanel;
  }

  @Override
  public final boolean onItemAction(View paramView, int paramInt1, int paramInt2)
  {
    View localView = paramView.findViewById(R.id.bookmark_draggable);
    return localView != null && localView.getVisibility() == 0 && localView != null
        && paramInt1 >= localView.getLeft() && paramInt1 <= localView.getRight()
        && paramInt2 >= localView.getTop() && paramInt2 <= localView.getBottom();
  }
}
