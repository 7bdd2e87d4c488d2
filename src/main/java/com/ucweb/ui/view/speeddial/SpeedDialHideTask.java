/*
 * Posted 500 ms after the layer enters state 9; running it sets state 10, sending the hover-ended
 * notification.
 */
package com.ucweb.ui.view.speeddial;

final class SpeedDialHideTask implements Runnable {
    final SpeedDialDragLayer layer;

    SpeedDialHideTask(SpeedDialDragLayer paramSpeedDialDragLayer) {
        this.layer = paramSpeedDialDragLayer;
    }

    @Override
    public final void run() {
        this.layer.setState(10);
    }
}
