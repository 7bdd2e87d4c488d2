package com.ucweb.ui.view;

import com.ucweb.model.item.Source;

/**
 * Callback told which Source changed in a model.
 */
public interface ModelChangeListener {
  void onModelChanged(Source source);
}
