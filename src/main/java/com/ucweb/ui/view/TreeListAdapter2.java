/*
 * Adapts a TreeDataSource to a list that shows the children of currentNode. The root is the tree
 * view's tag, and goBack, moveUp and navigateTo walk upward from the current node. Each move
 * refreshes the crumbs through updatePath, rebuilds the list and reports the change to the source.
 * Row counts and views are asked of the source for currentNode.
 */
package com.ucweb.ui.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.regex.Pattern;

import com.ucweb.util.StringUtils;

final class TreeListAdapter2 extends SafeBaseAdapter {
  final UcTreeListView treeView;
  TreeDataSource adapter = null;
  boolean autoExpand = true;
  Object currentNode = null;
  int selectedPosition = 0;

  public TreeListAdapter2(final UcTreeListView owner, final TreeDataSource adapter, final Object root) {
    treeView = owner;
    // A null source throws RuntimeException at construction, so every later use of adapter can
    // assume it is set.
    if(adapter == null) {
      throw new RuntimeException("TreeListAdapter must not null");
    }
    currentNode = root;
    this.adapter = adapter;
  }

  /**
   * Returns true when a node is present, either by moving up or, when already at the root, by
   * asking the source to notify. Returns false only when currentNode is null.
   */
  public boolean goBack() {
    if(currentNode != null) {
      if(!currentNode.equals(treeView.tag)) {
        moveUp();
        return true;
      }
      else if (currentNode.equals(treeView.tag)){
        adapter.notifyChanged();
        return true;
      }
    }
    return false;
  }

  /**
   * The old node is kept so onSelectionChanged can report both ends. getScrollPosition runs before
   * firstVisiblePosition and firstVisibleOffset are read.
   */
  private void moveUp() {
    Object od = currentNode;
    currentNode = adapter.getParent(currentNode);
    updatePath();
    treeView.getScrollPosition();
    treeView.listView.setAdapter(treeView.adapter);
    adapter.onSelectionChanged(od, currentNode, treeView.firstVisiblePosition, treeView.firstVisibleOffset);
  }

  /**
   * Each path segment left after the root's path and the selected crumb are removed costs one step
   * up. For example, a remainder of two segments moves up two levels. replaceFirst matches path as
   * literal text.
   */
  public void navigateTo(final String path) {
    String treePath = adapter.getPath(currentNode);
    String tagPath = adapter.getPath(treeView.tag);
    // Example: current path "/a/b/c" with root "/a" gives "/b/c". A selected crumb "/b" then
    // leaves "/c", which is one segment, so the list moves up once.
    String relativePath = treePath.replace(tagPath, "");
    relativePath = relativePath.replaceFirst(Pattern.quote(path), "");
    String[] items = StringUtils.split(relativePath, "/", false, false);
    if(items.length > 0) {
      for(int i = 0; i < items.length; i++) {
        moveUp();
      }
    }
  }

  /**
   * The crumbs receive the current path relative to the root, plus the root path itself. For
   * example, current "/root/x/y" with root "/root" gives "/x/y".
   */
  public void updatePath() {
    String tagPath = adapter.getPath(treeView.tag);
    String treePath = adapter.getPath(currentNode);
    String relativePath = treePath.replace(tagPath, "");
    treeView.levelCrumbsView.setCrumbs(relativePath, tagPath);
  }

  @Override
  public int getCount() {
    return adapter.getCount(currentNode);
  }

  @Override
  public Object getItem(final int position) {
    return null;
  }

  @Override
  public long getItemId(final int position) {
    return 0;
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    return adapter.getView(currentNode, position, convertView);
  }
}
