/*
 * On click, puts the control view's volumeState under key 17 in a Message2 and sends it as message
 * 931.
 */
package com.ucweb.mediaplayer;

import android.view.View;

import com.ucweb.base.Message2;

final class ModeClickListener implements View.OnClickListener {
    final UcMediaPlayerControlView controlView;

    ModeClickListener(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override
    public final void onClick(View view) {
        final Message2 message = Message2.obtain().put(17, this.controlView.volumeState);
        this.controlView.messageHandler.handleMessage(931, message, null);
        // Recycled once handleMessage returns, so the message must not be used afterward.
        message.recycle();
    }
}
