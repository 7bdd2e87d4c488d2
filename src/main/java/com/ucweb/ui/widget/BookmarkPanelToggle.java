/*
 * Tracks whether the panel's top bar is shown, starting expanded; expand and collapse do nothing
 * when already in the requested state. Collapsing also hides the bar and tells the command
 * listener action 6. It then unchecks the root folder and refreshes the rows and the delete
 * button.
 */
package com.ucweb.ui.widget;

import android.widget.LinearLayout;

final class BookmarkPanelToggle
{
  private boolean expanded;
  final BookmarkPanel panel;

  private BookmarkPanelToggle(BookmarkPanel paramBookmarkPanel)
  {
    this.panel = paramBookmarkPanel;
    this.expanded = true;
  }

  /**
   * The byte argument is ignored; this only calls the private constructor.
   */
  BookmarkPanelToggle(BookmarkPanel paramBookmarkPanel, byte paramByte)
  {
    this(paramBookmarkPanel);
  }

  public final boolean isExpanded()
  {
    return this.expanded;
  }

  public final void expand()
  {
    if (!this.expanded)
    {
      LinearLayout localLinearLayout = this.panel.topBar;
      if (localLinearLayout != null)
        localLinearLayout.setVisibility(0);
      this.expanded = true;
      this.panel.adapter.notifyDataChanged();
    }
  }

  public final void collapse()
  {
    if (this.expanded)
    {
      if (this.panel.topBar != null)
        this.panel.topBar.setVisibility(8);
      this.expanded = false;
      this.panel.adapter.notifyDataChanged();
      if (this.panel.bookmarkCmdListener != null)
        this.panel.bookmarkCmdListener.onAction(6, null);
      if (this.panel.bookmarkModel != null) {
        this.panel.bookmarkModel.setChecked(BookmarkPanel.rootFolderOf(this.panel), false);
        // The rows are refreshed again after setChecked so they redraw without their check marks.
        this.panel.adapter.notifyDataChanged();
        this.panel.updateDeleteButton();
      }
    }
  }
}
