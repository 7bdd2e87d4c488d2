/*
 * Posted 500 ms after the layer enters state 7; running it sets state 8, sending the hover-started
 * notification.
 */
package com.ucweb.ui.view.speeddial;

final class SpeedDialShowTask implements Runnable {
    final SpeedDialDragLayer layer;

    SpeedDialShowTask(SpeedDialDragLayer paramSpeedDialDragLayer) {
        this.layer = paramSpeedDialDragLayer;
    }

    @Override
    public final void run() {
        this.layer.setState(8);
    }
}
