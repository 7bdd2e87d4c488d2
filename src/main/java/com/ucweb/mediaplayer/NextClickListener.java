/*
 * Forwards every click on its view to the control view's handler as message 839, with no payload.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
  final UcMediaPlayerControlView controlView;

  NextClickListener(UcMediaPlayerControlView controlView) {
    super();
    this.controlView = controlView;
  }

  public final void onClick(View view) {
    this.controlView.messageHandler.handleMessage(839, null, null);
  }
}
