/*
 * Reports system UI visibility changes to the activity's handler as message 391, with the flags
 * under key 246.
 */
package com.ucweb.mediaplayer;

import android.view.View;

import com.ucweb.base.Message2;

final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
  final UcMediaPlayerActivity activity;

  UiVisibilityListener(UcMediaPlayerActivity ucMediaPlayerActivity) {
    this.activity = ucMediaPlayerActivity;
  }

  @Override
  public final void onSystemUiVisibilityChange(int visibility) {
    // Only values with SYSTEM_UI_FLAG_FULLSCREEN cleared are reported; a value with that flag set
    // is ignored.
    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
      final Message2 message = Message2.obtain();
      message.put(246, Integer.valueOf(visibility));
      this.activity.messageHandler.handleMessage(391, message, null);
      message.recycle();
    }
  }
}
