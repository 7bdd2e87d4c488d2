/*
 * Turns a tap on a history child row into one message to the list's handler, carrying the entry's
 * url, title, page url, position and duration, and returns the handler's answer as whether the
 * click was consumed.
 */
package com.ucweb.ui.widget;

final class WatchHistoryChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {
    WatchHistoryChildClickListener(WatchHistoryList hostRef) {
        this.list = hostRef;
    }

    @Override
    public final boolean onChildClick(
        android.widget.ExpandableListView expandableListView,
        android.view.View view,
        int groupPosition,
        int childPosition,
        long childId) {

        android.widget.ExpandableListAdapter expandableListAdapter = expandableListView
                .getExpandableListAdapter();
        if (expandableListAdapter == null) {
            // With no adapter there is no entry to send, so the click is left unhandled.
            return false;
        }
        // The adapter's children must be HistoryEntry objects; anything else fails this cast.
        com.ucweb.model.adapter.HistoryEntry historyEntry = (com.ucweb.model.adapter.HistoryEntry) expandableListAdapter
                .getChild(groupPosition, childPosition);
        com.ucweb.base.Message2 message2 = com.ucweb.base.Message2.obtain()
                .put(32, historyEntry.url).put(302, historyEntry.title)
                .put(8, historyEntry.pageUrl).put(306, historyEntry.position)
                .put(304, historyEntry.duration).put(87, 2);
        final boolean bReturnedVal = this.list.handler.handleMessage(0x336, message2, null);
        // The pooled message is recycled as soon as the handler returns, so the handler must not
        // keep it.
        message2.recycle();
        return bReturnedVal;
    }

    final WatchHistoryList list;
}
