/*
 * Posted task that moves focus to the folder widget itself after the title field has lost it.
 */
package com.ucweb.ui.widget;

final class SpeedDialFolderFocusRunnable implements Runnable {
    final SpeedDialFolderFocusListener focusListener;

    SpeedDialFolderFocusRunnable(SpeedDialFolderFocusListener speedDialFolderFocusListener) {
        this.focusListener = speedDialFolderFocusListener;
    }

    @Override
    public final void run() {
        this.focusListener.folderWidget.requestFocus();
    }
}
