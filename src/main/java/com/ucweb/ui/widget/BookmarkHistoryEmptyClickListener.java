/*
 * Handles a tap on the empty state. It first tries to step back within the bookmark panel, and
 * only when that fails does it send message 404 to the parent handler.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class BookmarkHistoryEmptyClickListener implements View.OnClickListener {
    final BookmarkHistoryWidget widget;

    BookmarkHistoryEmptyClickListener(BookmarkHistoryWidget bookmarkhistorywidget) {
        this.widget = bookmarkhistorywidget;
    }

    @Override
    public final void onClick(View view) {
        // goBack returning false means there was nothing to go back to inside the panel.
        if (!this.widget.bookmarkPanel.goBack()) {
            this.widget.parentHandler.handleMessage(404, null, null);
        }
    }
}
