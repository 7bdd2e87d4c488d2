/*
 * Sends message 1135 through the drag view's handler on each cancel-button click; ToolBarLayer
 * passes itself as that handler.
 */
package com.ucweb.ui.widget.toolbar;

import android.view.View;

final class CancelButtonClickListener implements View.OnClickListener {
    final ToolBarLayer$DragView dragView;

    CancelButtonClickListener(ToolBarLayer$DragView v) {
        dragView = v;
    }

    @Override
    public final void onClick(View paramAnonymousView) {
        dragView.messageHandler.handleMessage(1135, null, null);
    }
}
