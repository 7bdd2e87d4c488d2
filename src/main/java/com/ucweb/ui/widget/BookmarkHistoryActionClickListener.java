/*
 * On any click, sends message 423 with no payload to the bookmark history widget's parent handler.
 * The clicked view itself is not read.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class BookmarkHistoryActionClickListener implements View.OnClickListener {
    final BookmarkHistoryWidget widget;

    BookmarkHistoryActionClickListener(BookmarkHistoryWidget bookmarkhistorywidget) {
        this.widget = bookmarkhistorywidget;
    }

    @Override
    public final void onClick(View view) {
        this.widget.parentHandler.handleMessage(423, null, null);
    }
}
