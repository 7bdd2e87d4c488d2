package com.ucweb.ui.view.speeddial;

/**
 * Task that fires after the tile has stayed outside the open folder.
 * Moves the drag out of the folder.
 */
final class SpeedDialFolderTask implements Runnable {
    final SpeedDialDragLayer layer;

    SpeedDialFolderTask(SpeedDialDragLayer paramSpeedDialDragLayer) {
        this.layer = paramSpeedDialDragLayer;
    }

    @Override
    public final void run() {
        // Posted 300 ms after the tile leaves the open folder's bounds, then removed on any other
        // state change.
        this.layer.setState(6);
    }
}
