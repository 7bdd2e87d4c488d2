package com.ucweb.ui.view;

/**
 * Pairs a ViewLayouter with a dirty flag that starts out false.
 */
final class LayouterHolder {
  public final ViewLayouter layouter;
  public boolean dirty = false;

  public LayouterHolder(ViewLayouter layouter) {
    this.layouter = layouter;
  }
}
