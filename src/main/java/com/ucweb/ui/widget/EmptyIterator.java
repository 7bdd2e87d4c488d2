/*
 * Iterator over nothing: hasNext is always false, next returns null instead of throwing, and
 * remove does nothing; the stored adapter is not read.
 */
package com.ucweb.ui.widget;

import java.util.Iterator;

final class EmptyIterator
  implements Iterator<Object>
{
  final BookmarkTreeAdapter adapter;

  EmptyIterator(BookmarkTreeAdapter paramBookmarkTreeAdapter)
  {
    this.adapter = paramBookmarkTreeAdapter;
  }

  @Override
  public final boolean hasNext()
  {
    return false;
  }

  @Override
  public final Object next()
  {
    return null;
  }

  @Override
  public final void remove()
  {
  }
}
