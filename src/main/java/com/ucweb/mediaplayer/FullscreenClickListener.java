/*
 * Forwards every click on its view to the control view's message handler as message 828, with no
 * payload.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class FullscreenClickListener implements View.OnClickListener {
    final UcMediaPlayerControlView controlView;

    FullscreenClickListener(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override
    public final void onClick(View view) {
        this.controlView.messageHandler.handleMessage(828, null, null);
    }
}
