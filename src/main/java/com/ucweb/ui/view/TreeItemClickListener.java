/*
 * Handles a row tap in a UcTreeListView. When the tree source reports the row as not selectable,
 * the tap descends into that child node. Otherwise the tap goes to the view's own item click
 * listener, if one is set.
 */
package com.ucweb.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class TreeItemClickListener implements AdapterView.OnItemClickListener {
  final UcTreeListView treeView;

  TreeItemClickListener(final UcTreeListView owner) {
    treeView = owner;
  }

  @Override
  public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
    if(treeView.adapter != null) {
      TreeListAdapter2 adapter = treeView.adapter;
      // Descent order: record the position, fetch the child, refresh the crumbs, capture the
      // scroll position, and reset the list adapter to rebuild rows for the new node. The source
      // is then told the old node, the new node and the scroll position.
      if(!adapter.adapter.isSelectable(adapter.currentNode, position)) {
        adapter.selectedPosition = position;
        boolean autoExpand = adapter.autoExpand;
        Object parent = adapter.currentNode;
        adapter.currentNode = adapter.adapter.getChild(adapter.currentNode, adapter.selectedPosition, true);
        adapter.updatePath();
        adapter.treeView.getScrollPosition();
        adapter.treeView.listView.setAdapter(adapter.treeView.adapter);
        adapter.adapter.onSelectionChanged(parent, adapter.currentNode, adapter.treeView.firstVisiblePosition, adapter.treeView.firstVisibleOffset);
      }
      else if(treeView.itemClickListener != null) {
        treeView.itemClickListener.onItemClick(adapterView, view, position, id);
      }
    }
    else if(treeView.itemClickListener != null) {
      treeView.itemClickListener.onItemClick(adapterView, view, position, id);
    }
  }
}
