/*
 * Pairs a logo kind code with an optional drawable. The bookmark adapter builds one per row and
 * hands both values to the row's setLogo.
 */
package com.ucweb.ui.widget;

import android.graphics.drawable.Drawable;

final class BookmarkLogoData {
  final BookmarkPanelAdapter owner;
  Drawable drawable;
  int type;
  
  public BookmarkLogoData(BookmarkPanelAdapter owner, int type, Drawable drawable) {
    this.owner = owner;
    this.type = type;
    this.drawable = drawable;
  }
}
