/*
 * Handles a tap on a bookmark row while the panel is in select mode. Depending on whether the row
 * is already checked in the model, it sends command 9 or command 5 to the panel's command
 * listener.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.BookmarkPanelItem;

final class BookmarkPanelClickListener implements View.OnClickListener {
    final BookmarkPanel panel;

    BookmarkPanelClickListener(BookmarkPanel bookmarkpanel) {
        this.panel = bookmarkpanel;
    }

    @Override
    public final void onClick(View view) {
        // Rows without a tag are ignored, and outside select mode the tap does nothing here.
        if (view.getTag() != null) {
            int id = ((BookmarkPanelItem) view.getTag()).getId();
            if (this.panel.isSelectMode()) {
                Message2 put = Message2.obtain().put(191, Integer.valueOf(id)).put(53, Integer.valueOf(this.panel.dataType));
                if (this.panel.bookmarkModel.isChecked(id)) {
                    // An already-checked row sends 9, and an unchecked row sends 5. Both carry the
                    // row id and the panel's data type. The message is recycled once the listener
                    // returns.
                    this.panel.bookmarkCmdListener.onAction(9, put);
                } else {
                    this.panel.bookmarkCmdListener.onAction(5, put);
                }
                put.recycle();
            }
        }
    }
}
