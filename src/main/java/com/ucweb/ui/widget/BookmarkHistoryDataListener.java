/*
 * A Releasable hook whose release asks the bookmark history widget to refresh its icon. It touches
 * no other state.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.Releasable;

final class BookmarkHistoryDataListener implements Releasable {
    final BookmarkHistoryWidget widget;

    BookmarkHistoryDataListener(BookmarkHistoryWidget bookmarkhistorywidget) {
        this.widget = bookmarkhistorywidget;
    }

    @Override
    public final void release() {
        this.widget.refreshIcon();
    }
}
