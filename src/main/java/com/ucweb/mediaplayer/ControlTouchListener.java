/*
 * Sends message 821 to the control view's handler on each finger-down touch while the view is
 * unlocked.
 */
package com.ucweb.mediaplayer;

import android.view.MotionEvent;
import android.view.View;

final class ControlTouchListener implements View.OnTouchListener {

  final UcMediaPlayerControlView controlView;

  ControlTouchListener(UcMediaPlayerControlView controlView) {
    super();
    this.controlView = controlView;

  }

  public final boolean onTouch(View view, MotionEvent event) {
    if(!this.controlView.locked && event.getAction() == 0) {
      this.controlView.messageHandler.handleMessage(821, null, null);
    }

    // Returning false leaves the event unconsumed, so the touched view still handles it.
    return false;
  }
}
