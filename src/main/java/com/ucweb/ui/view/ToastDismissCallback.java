package com.ucweb.ui.view;

import com.ucweb.base.Task;

/**
 * Registered only by UcToast.showMessage, when the shared toast is created.
 */
final class ToastDismissCallback extends Task {

  // Drops the cached toast so the next call builds a new one.
  @Override
  public boolean onDismiss() {
    UcToast.instance = null;
    return true;
  }
}
