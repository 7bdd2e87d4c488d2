/*
 * On a drag-button click, sends message 1170 unless the layer marked the last down as outside. It
 * then sets that mark, which stays until the layer's next down recomputes it.
 */
package com.ucweb.ui.widget.toolbar;

import android.view.View;

final class DragButtonClickListener implements View.OnClickListener {
    final ToolBarLayer$DragView dragView;

    DragButtonClickListener(ToolBarLayer$DragView v) {
        this.dragView = v;
    }

    @Override
    public final void onClick(View v) {
        if (!dragView.layer.touchedOutside) {
            dragView.messageHandler.handleMessage(
                    1170, null,
                    null);
        }
        dragView.layer.touchedOutside = true;
    }
}
