/*
 * Comparator over HistoryEntry objects keyed on their time field; any other element type fails the
 * casts with ClassCastException.
 */
package com.ucweb.model.adapter;

import java.util.Comparator;

/** Orders history entries with the larger time value first. */
final class WatchHistoryComparator implements Comparator
{
    final WatchHistoryListAdapter adapter;

    WatchHistoryComparator(WatchHistoryListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object a, Object b)
    {
        HistoryEntry entryA = (HistoryEntry)a;
        HistoryEntry entryB = (HistoryEntry)b;
        // Compares instead of subtracting, so large gaps cannot overflow; e.g. times 5 and 9 give
        // 1, placing the 9 entry first.
        if(entryA.time < entryB.time)
            return 1;
        if(entryA.time > entryB.time)
            return -1;
        return 0;
    }
}
