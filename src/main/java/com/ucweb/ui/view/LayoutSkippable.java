package com.ucweb.ui.view;

/**
 * Lets a view be told to skip its next layout.
 */
public interface LayoutSkippable {
  void setWillSkipLayout(final boolean skip);
}
