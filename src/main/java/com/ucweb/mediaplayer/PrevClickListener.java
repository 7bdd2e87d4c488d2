/*
 * Forwards every click on its view to the control view's handler as message 840, with no payload.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class PrevClickListener implements View.OnClickListener {
  final UcMediaPlayerControlView controlView;

  PrevClickListener(UcMediaPlayerControlView controlView) {
    super();
    this.controlView = controlView;
  }

  public final void onClick(View view) {
    this.controlView.messageHandler.handleMessage(840, null, null);
  }
}
