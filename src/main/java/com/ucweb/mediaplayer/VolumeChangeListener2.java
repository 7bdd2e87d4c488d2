/*
 * Turns selection callbacks into control-view messages: onReset sends 827 with no payload, and
 * onStateChanged sends 826 with the value under key 326.
 */
package com.ucweb.mediaplayer;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.SelectionListener;

final class VolumeChangeListener2 implements SelectionListener {
    final UcMediaPlayerControlView controlView;

    VolumeChangeListener2(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override
    public final void onReset() {
        this.controlView.messageHandler.handleMessage(827, null, null);
    }

    @Override
    public final void onStateChanged(int value, boolean flag) {
        final Message2 message = Message2.obtain();
        message.put(326, Integer.valueOf(value));
        this.controlView.messageHandler.handleMessage(826, message, null);
        // The message is recycled once the handler call returns, so it is not reused later.
        message.recycle();
    }
}
