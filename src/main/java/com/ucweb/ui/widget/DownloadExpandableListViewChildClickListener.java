/*
 * Child-click handler for the download list that looks up the clicked task in the adapter and
 * passes it to the list view's task-click handling.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.ExpandableListView;

import com.ucweb.service.TaskMessage;

final class DownloadExpandableListViewChildClickListener
    implements android.widget.ExpandableListView.OnChildClickListener {
    final DownloadExpandableListView view;

    DownloadExpandableListViewChildClickListener(DownloadExpandableListView downloadexpandablelistview) {
        view = downloadexpandablelistview;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandablelistview, View view1, int i, int j,
        long l) {
        TaskMessage taskmessage = (TaskMessage) view.getExpandableListAdapter().getChild(i, j);
        // The row id l has to equal the task's id, so a row whose id does not match is ignored.
        if (taskmessage != null && taskmessage.getTaskId() == l) {
            view.handleTaskClick(taskmessage);
        }
        // Always returns true, so the click counts as consumed even when no task was handled.
        return true;
    }
}
