/*
 * Holds a list of history entries under a date bucket chosen by index, where 0, 1 and 2 map to the
 * label keys today, yesterday and earlier, and the label is resolved through ResourceStore when
 * read.
 */
package com.ucweb.model.adapter;

import com.ucweb.model.ResourceStore;

import java.util.ArrayList;
import java.util.List;

public final class DateGroup
{
    final WatchHistoryListAdapter adapter;
    public final List<HistoryEntry> items;
    private int groupIndex;
    private String label;

    public DateGroup(WatchHistoryListAdapter adapter, int groupIndex)
    {
        this.adapter = adapter;
        items = new ArrayList<>();
        this.groupIndex = groupIndex;
        switch(this.groupIndex)
        {
        case 0:
            label = "today";
            break;

        case 1:
            label = "yesterday";
            break;

        case 2:
            label = "earlier";
            break;

        default:
            // Any other index, e.g. 5 or -1, is reset, so getGroupIndex only ever returns 0, 1 or
            // 2.
            this.groupIndex = 0;
            label = "today";
            break;
        }
    }

    public final String getLabel()
    {
        return ResourceStore.getInstance().getString(label, label);
    }

    public final int getGroupIndex()
    {
        return groupIndex;
    }
}
