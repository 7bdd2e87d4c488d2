/*
 * On a click, asks the parent handler to sort by sending message 882 with the bookmark panel's
 * current data type.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;

final class BookmarkHistorySortClickListener implements View.OnClickListener {
    final BookmarkHistoryWidget widget;

    BookmarkHistorySortClickListener(BookmarkHistoryWidget bookmarkhistorywidget) {
        this.widget = bookmarkhistorywidget;
    }

    @Override
    public final void onClick(View view) {
        // The data type is read at click time, so the request follows whatever list the panel
        // shows when tapped.
        Message2 message = Message2.obtain().put(53, Integer.valueOf(this.widget.bookmarkPanel.getDataType()));
        this.widget.parentHandler.handleMessage(882, message, null);
        message.recycle();
    }
}
