/*
 * Forwards every click on its view to the control view's message handler as message 933, with no
 * payload.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class StopClickListener implements View.OnClickListener {
    final UcMediaPlayerControlView controlView;

    StopClickListener(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override
    public final void onClick(View view) {
        this.controlView.messageHandler.handleMessage(933, null, null);
    }
}
