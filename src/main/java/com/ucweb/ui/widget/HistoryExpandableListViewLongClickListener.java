/*
 * Long-click handler for the history list. For child rows it looks up the history entry in the
 * adapter by group and child position and passes it to the view's history long-click listener.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.ucweb.model.item.HistorySource;

final class HistoryExpandableListViewLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener {
    final HistoryExpandableListView view;

    HistoryExpandableListViewLongClickListener(HistoryExpandableListView historyexpandablelistview) {
        view = historyexpandablelistview;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterview, View view1, int i, long l) {
        int type = ExpandableListView.getPackedPositionType(l);
        int group = ExpandableListView.getPackedPositionGroup(l);
        int child = ExpandableListView.getPackedPositionChild(l);
        // Only child rows (type 1) are handled. Group rows return false, so the long click is not
        // consumed.
        if (type == 1) {
            (new StringBuilder("onItemLongClick: child:")).append(view1).toString();
            HistorySource historysource = (HistorySource) view.getExpandableListAdapter().getChild(group, child);
            // With no listener set, a child row also returns false.
            if (view.historyItemLongClickListener != null) {
                view.historyItemLongClickListener.onChildLongClick(historysource);
                return true;
            }
        }
        return false;
    }
}
