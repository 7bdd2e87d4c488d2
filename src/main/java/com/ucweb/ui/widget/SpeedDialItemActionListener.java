/*
 * Forwards an item selection to the speed-dial widget's listener as message 253, but only while
 * that item is in edit mode. The message carries the folder id under key 37 and the item's
 * position in the widget under key 25.
 */
package com.ucweb.ui.widget;

import com.ucweb.base.Message2;

final class SpeedDialItemActionListener implements SpeedDialItemListener {
    final SpeedDialAdapter presenter;

    SpeedDialItemActionListener(SpeedDialAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onItemSelected(SpeedDialWidget$SpeedDialItemView item) {
        if (item.isEditMode()) {
            Message2 msg = Message2.obtain()
            .put(37, Integer.valueOf(this.presenter.widget.folderId))
            .put(25, Integer.valueOf(this.presenter.widget.indexOfItemView(item)));
            this.presenter.widget.listener.handleMessage(253, msg, null);
            msg.recycle();
        }
    }
}
