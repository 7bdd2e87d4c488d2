/*
 * Orders entries by weight, highest first; equal weights fall back to the owner's timeComparator,
 * newest first. Example: for two entries of weight 5 with times 10 and 20, the entry with time 20
 * comes first.
 */
package com.ucweb.model;

import com.ucweb.model.item.Source;

import java.util.Comparator;

final class VisitOrderComparator implements Comparator {
    final HistoryStoreImpl owner;

    VisitOrderComparator(HistoryStoreImpl owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        Source left = (Source)lhs;
        Source right = (Source)rhs;
        return right.getWeight() == left.getWeight() ? this.owner.timeComparator.compare(left, right) : Integer.valueOf(right.getWeight()).compareTo(Integer.valueOf(left.getWeight()));
    }
}
