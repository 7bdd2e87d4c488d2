/*
 * On click, sends message 954 with a freshly obtained Message2 to the control view's handler, then
 * recycles it.
 */
package com.ucweb.mediaplayer;

import android.view.View;

import com.ucweb.base.Message2;

final class OptionsClickListener implements View.OnClickListener {
    final UcMediaPlayerControlView controlView;

    OptionsClickListener(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override
    public final void onClick(View view) {
        // An empty message is passed here rather than null.
        final Message2 message = Message2.obtain();
        this.controlView.messageHandler.handleMessage(954, message, null);
        message.recycle();
    }
}
