/*
 * Ends title editing on any editor action from the folder title field, and returns true so the
 * event counts as handled.
 */
package com.ucweb.ui.widget;

import android.view.KeyEvent;
import android.widget.TextView;

final class SpeedDialFolderEditorActionListener implements TextView.OnEditorActionListener {
    final SpeedDialFolderWidget folderWidget;

    SpeedDialFolderEditorActionListener(SpeedDialFolderWidget speedDialFolderWidget) {
        this.folderWidget = speedDialFolderWidget;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SpeedDialFolderWidget.dismissTitleEditing(this.folderWidget);
        return true;
    }
}
