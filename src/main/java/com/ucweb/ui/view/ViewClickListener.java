package com.ucweb.ui.view;

import android.view.View;

/**
 * Listener for a click on a view.
 */
public interface ViewClickListener {
  void onClick(View v);
}
