/*
 * Records where a drag started as two ints and, when told where it ended, sends message 279 to the
 * given handler only if either value differs; the message carries no data and the new values are
 * not stored.
 */
package com.ucweb.ui.view.speeddial;

import com.ucweb.message.MessageHandler;

public final class SpeedDialPositionTracker {
    private int offsetX;
    private int offsetY;
    private final MessageHandler messageTarget;

    public SpeedDialPositionTracker(MessageHandler messageTarget) {
        this.messageTarget = messageTarget;
    }

    public final void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public final void updateOffset(int x, int y) {
        if (this.offsetX != x || this.offsetY != y) {
            this.messageTarget.handleMessage(279, null, null);
        }
    }
}
