/*
 * Reports a long press on a history entry to the parent handler as message 466. The message
 * carries a TouchInfo, built from the history list view, the last touch point and the entry, along
 * with the panel's current data type.
 */
package com.ucweb.ui.widget;

import android.graphics.PointF;

import com.ucweb.base.Message2;
import com.ucweb.model.item.HistorySource;
import com.ucweb.util.TouchInfo;

final class BookmarkHistoryItemSelectListener implements HistoryItemLongClickListener {
    final BookmarkHistoryWidget widget;

    BookmarkHistoryItemSelectListener(BookmarkHistoryWidget bookmarkhistorywidget) {
        this.widget = bookmarkhistorywidget;
    }

    @Override
    public final void onChildLongClick(HistorySource historysource) {
        // The coordinates come from the widget's touch listener and are not converted, so they
        // stay in whatever space that listener records.
        PointF touchPoint = this.widget.touchListener.getTouchPoint();
        TouchInfo longclickinfo = new TouchInfo(this.widget.historyListView, touchPoint.x, touchPoint.y, historysource);
        Message2 obtain = Message2.obtain();
        obtain.put(171, longclickinfo);
        obtain.put(53, Integer.valueOf(this.widget.bookmarkPanel.getDataType()));
        this.widget.parentHandler.handleMessage(466, obtain, null);
        // The message is recycled right after the handler returns.
        obtain.recycle();
    }
}
