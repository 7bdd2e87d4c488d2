package com.ucweb.ui.view;

/**
 * Sends each selected crumb path to the tree view's setPath.
 */
final class TreePathListener implements CrumbSelectListener {
  final UcTreeListView treeView;

  TreePathListener(final UcTreeListView owner) {
    treeView = owner;
  }

  @Override
  public void onCrumbSelected(final String path) {
    treeView.setPath(path);
  }
}
