package com.ucweb.ui.view;

/**
 * Callback that receives a progress value as a float.
 */
public interface ProgressCallback {
  void onProgress(float progress);
}
