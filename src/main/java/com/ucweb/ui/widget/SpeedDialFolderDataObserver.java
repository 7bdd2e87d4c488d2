/*
 * Reacts to speed dial data changes while the folder is open. It refreshes the title field, and
 * sends message 205 when the folder holds exactly one item.
 */
package com.ucweb.ui.widget;

import android.database.DataSetObserver;

import com.ucweb.service.SpeedDialManager;

final class SpeedDialFolderDataObserver extends DataSetObserver {
    final SpeedDialFolderWidget folderWidget;

    SpeedDialFolderDataObserver(SpeedDialFolderWidget speedDialFolderWidget) {
        this.folderWidget = speedDialFolderWidget;
    }

    @Override
    public final void onChanged() {
        if (this.folderWidget.folderOpen) {
            SpeedDialManager.getInstance();
            // Skipped while the title is being edited, so typed text is not overwritten, and also
            // skipped when the folder item no longer loads.
            if (!this.folderWidget.titleEditing && SpeedDialManager.loadItemById(this.folderWidget.folderGrid.getFolderId()) != null) {
                this.folderWidget.titleEdit.setText(SpeedDialManager.loadItemById(this.folderWidget.folderGrid.getFolderId()).title);
            }
            if (SpeedDialManager.getPageItemCount(this.folderWidget.folderGrid.getFolderId()) == 1) {
                this.folderWidget.mainMessageHandler.handleMessage(205, null, null);
            }
        }
    }
}
