/*
 * An iterator that is always empty: hasNext is false, next returns null instead of throwing, and
 * remove does nothing. It holds a reference to its adapter.
 */
package com.ucweb.ui.widget;

import java.util.Iterator;

final class BookmarkPanelEmptyIterator implements Iterator {
  final BookmarkPanelAdapter adapter;
  
  BookmarkPanelEmptyIterator(BookmarkPanelAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public final boolean hasNext() {
    return false;
  }
  
  @Override
  public final Object next() {
    return null;
  }
  
  @Override
  public final void remove() {
  }
}
