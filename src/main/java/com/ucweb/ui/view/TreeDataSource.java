package com.ucweb.ui.view;

import android.database.DataSetObservable;
import android.view.View;

/**
 * Abstract tree model for a list that shows one node's children at a time. It provides child and
 * parent lookup, counts, row views, path strings and a selection-change callback.
 */
public abstract class TreeDataSource {
  private final DataSetObservable observable = new DataSetObservable();

  /**
   * The expand argument is true when the tree list descends on a click.
   */
  public abstract Object getChild(Object parent, int index, boolean expand);
  public abstract Object getParent(Object target);
  public abstract int getCount(Object node);
  public abstract View getView(Object node, int position, View convertView);
  public abstract String getPath(Object node);
  public abstract boolean isSelectable(Object node, int position);
  public abstract void notifyChanged();
  public abstract void onSelectionChanged(Object oldNode, Object newNode, int index, int offset);
}
