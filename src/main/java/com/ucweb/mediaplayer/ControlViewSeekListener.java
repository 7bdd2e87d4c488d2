/*
 * Relays selection events from a slider to the control view's message handler. A reset becomes
 * message 825, and a change made by the user becomes message 824 with the position under key 327.
 */
package com.ucweb.mediaplayer;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.SelectionListener;

final class ControlViewSeekListener implements SelectionListener {
    final UcMediaPlayerControlView controlView;

    ControlViewSeekListener(UcMediaPlayerControlView parent) {
        this.controlView = parent;
    }

    @Override
    public final void onReset() {
        this.controlView.messageHandler.handleMessage(825, null, null);
    }

    @Override
    public final void onStateChanged(int position, boolean fromUser) {
        // Only user-made changes are sent. The message is recycled right after handleMessage
        // returns.
        if (fromUser) {
            Message2 in = Message2.obtain();
            in.put(327, position);
            this.controlView.messageHandler.handleMessage(824, in, null);
            in.recycle();
        }
    }
}
