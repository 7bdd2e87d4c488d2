package com.ucweb.ui.view;

/**
 * Picks a long or short display time for UcToast.
 */
public enum ToastDuration {
  Long,
  Short;
}
