package com.ucweb.ui.view.speeddial;

import com.ucweb.ui.handler.UiHandler;

/**
 * Task that scrolls the grid when dragging at screen edges.
 * Posts itself continuously while in auto-scroll state.
 */
final class SpeedDialAutoScrollTask implements Runnable {
    final SpeedDialDragLayer layer;

    SpeedDialAutoScrollTask(SpeedDialDragLayer paramSpeedDialDragLayer) {
        this.layer = paramSpeedDialDragLayer;
    }

    @Override
    public final void run() {
        // The sign of autoScrollDirection sets the direction and its size the rows. Reposting
        // continues until state 4 is left.
        this.layer.focusedWidget.scrollByRows(this.layer.autoScrollDirection);
        UiHandler.postDelayed(this, 650L);
    }
}
