/*
 * Consumes every touch on the view it is set on by returning true, so that view's own touch
 * handling never runs.
 */
package com.ucweb.mediaplayer;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener implements View.OnTouchListener {
  final UcMediaPlayerControlView controlView;

  TouchConsumeListener(UcMediaPlayerControlView controlView) {
    super();
    this.controlView = controlView;
  }

  public final boolean onTouch(View view, MotionEvent event) {
    return true;
  }
}
