/*
 * Orders history entries newest first: the rhs time is compared with the lhs time, so a later
 * timestamp sorts earlier. Both arguments must be HistorySource, or the cast throws.
 */
package com.ucweb.model;

import com.ucweb.model.item.HistorySource;
import com.ucweb.model.item.Source;

import java.util.Comparator;

final class TimeComparator implements Comparator {
	final HistoryStoreImpl owner;

    TimeComparator(HistoryStoreImpl hs) {
        this.owner = hs;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        return Long.valueOf(((HistorySource)((Source)rhs)).getTime())
                  .compareTo(Long.valueOf(((HistorySource)((Source)lhs))
                          							.getTime()));
    }
}
