package com.ucweb.ui.view;

import android.view.View;

/**
 * Callback for a click on a view.
 */
public interface ViewClickCallback {
  void onClick(View v);
}
