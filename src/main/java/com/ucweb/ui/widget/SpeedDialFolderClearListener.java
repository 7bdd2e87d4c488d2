/*
 * Click listener for the folder's clear icon that empties the title field, whichever view was
 * clicked.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class SpeedDialFolderClearListener implements View.OnClickListener {
    final SpeedDialFolderWidget folderWidget;

    SpeedDialFolderClearListener(SpeedDialFolderWidget speedDialFolderWidget) {
        this.folderWidget = speedDialFolderWidget;
    }

    @Override
    public final void onClick(View view) {
        this.folderWidget.titleEdit.setText("");
    }
}
