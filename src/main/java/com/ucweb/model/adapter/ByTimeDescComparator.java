/*
 * Sorts history entries newest first.
 */
package com.ucweb.model.adapter;

import com.ucweb.model.item.HistorySource;

import java.util.Comparator;

final class ByTimeDescComparator implements Comparator {
    final HistoryExpandableAdapter owner;

    ByTimeDescComparator(HistoryExpandableAdapter owner2) {
        owner = owner2;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        final HistorySource lhs = (HistorySource) obj;
        final HistorySource rhs = (HistorySource) obj2;
        final long ltime = lhs.getTime();
        final long rtime = rhs.getTime();
        int result;
        // The sign is reversed so the later time sorts first: with times 5 and 9, compare(5, 9)
        // returns 1 and the entry at 9 comes first. Explicit comparisons keep the result right
        // even when the two times are far apart, where subtracting two longs and casting to int
        // would not.
        if (ltime < rtime) {
            result = 1;
        } else if (ltime > rtime) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }
}
