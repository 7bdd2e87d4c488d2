/*
 * Tracks focus on the folder title field. Gaining focus shows the clear icon. Losing it hides the
 * icon, then either restores the stored title when the field is empty or saves the typed title
 * through message 264.
 */
package com.ucweb.ui.widget;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.ui.handler.UiHandler;

final class SpeedDialFolderFocusListener implements View.OnFocusChangeListener {
    final SpeedDialFolderWidget folderWidget;

    SpeedDialFolderFocusListener(SpeedDialFolderWidget speedDialFolderWidget) {
        this.folderWidget = speedDialFolderWidget;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.folderWidget.clearIcon.setVisibility(0);
        } else {
            this.folderWidget.clearIcon.setVisibility(8);
            // Posted rather than run directly, so focus moves to the folder widget only after this
            // callback returns.
            UiHandler.post(new SpeedDialFolderFocusRunnable(this));
            if (TextUtils.isEmpty(this.folderWidget.titleEdit.getText().toString())) {
                this.folderWidget.refreshTitleText();
            } else {
                Message2 message = Message2.obtain().put(74, Integer.valueOf(this.folderWidget.folderGrid.getFolderId())).put(32, this.folderWidget.titleEdit.getText().toString());
                this.folderWidget.mainMessageHandler.handleMessage(264, message, null);
                message.recycle();
            }
        }
        // Set last; SpeedDialFolderDataObserver reads this flag to leave the field alone while it
        // has focus.
        this.folderWidget.titleEditing = hasFocus;
    }
}
