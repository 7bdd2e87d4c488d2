/*
 * Pairs a logo type code with an optional drawable; BookmarkTreeAdapter builds one per row and
 * passes both fields to setLogo.
 */
package com.ucweb.ui.widget;

import android.graphics.drawable.Drawable;

final class BookmarkLogo
{
  final BookmarkTreeAdapter adapter;
  int type;
  Drawable drawable;

  public BookmarkLogo(BookmarkTreeAdapter paramBookmarkTreeAdapter, int paramType, Drawable paramDrawable)
  {
    this.adapter = paramBookmarkTreeAdapter;
    this.type = paramType;
    this.drawable = paramDrawable;
  }
}
