/*
 * Opens a history entry when a child row of the expandable list is tapped. The row's URL is sent
 * to the widget's parent handler as message 422.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.ExpandableListView;

import com.ucweb.base.Message2;
import com.ucweb.model.item.HistorySource;

final class BookmarkHistoryChildClickListener implements ExpandableListView.OnChildClickListener {
    final BookmarkHistoryWidget widget;

    BookmarkHistoryChildClickListener(BookmarkHistoryWidget bookmarkhistorywidget) {
        this.widget = bookmarkhistorywidget;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int i1, long l) {
        // i and i1 are the group and child positions. The adapter's child must be a HistorySource,
        // or this cast throws.
        HistorySource historysource = (HistorySource) this.widget.historyAdapter.getChild(i, i1);
        if (historysource.getUrl() != null) {
            Message2 obtain = Message2.obtain();
            obtain.put(6, historysource.getUrl());
            this.widget.parentHandler.handleMessage(422, obtain, null);
            obtain.recycle();
        }
        // The click is reported as handled even when the entry has no URL and nothing is sent.
        return true;
    }
}
