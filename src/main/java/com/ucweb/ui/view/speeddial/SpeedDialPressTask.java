package com.ucweb.ui.view.speeddial;

/**
 * Task that fires after hovering over an item.
 * Puts the layer into folder creation mode.
 * Passed to UiHandler for delayed execution.
 */
final class SpeedDialPressTask implements Runnable {
    final SpeedDialDragLayer layer;

    SpeedDialPressTask(SpeedDialDragLayer paramSpeedDialDragLayer) {
        this.layer = paramSpeedDialDragLayer;
    }

    @Override
    public final void run() {
        // Posted 200 ms after a merge hover begins, and removed if the hover ends first.
        this.layer.setState(3);
    }
}
