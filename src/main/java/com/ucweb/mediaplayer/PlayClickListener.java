/*
 * Forwards every click on its view to the control view's message handler as message 932, with no
 * payload.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    final UcMediaPlayerControlView controlView;

    PlayClickListener(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override
    public final void onClick(View view) {
        this.controlView.messageHandler.handleMessage(932, null, null);
    }
}
