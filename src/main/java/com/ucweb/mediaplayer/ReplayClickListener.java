/*
 * Forwards every click on its view to the control view's message handler as message 829, with no
 * payload.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class ReplayClickListener implements View.OnClickListener {
    final UcMediaPlayerControlView controlView;

    ReplayClickListener(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override
    public final void onClick(View view) {
        this.controlView.messageHandler.handleMessage(829, null, null);
    }
}
