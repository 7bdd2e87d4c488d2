/*
 * Sorts sources newest first by comparing the second argument's time with the first's. Both
 * arguments must be InputHistorySource, or the cast throws.
 */
package com.ucweb.model;

import com.ucweb.model.item.InputHistorySource;
import com.ucweb.model.item.Source;

import java.util.Comparator;

final class PageTimeComparator implements Comparator {

	final PageHistoryStore owner;

	PageTimeComparator(PageHistoryStore store) {
		this.owner = store;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		Source p1 = (Source) lhs;
		Source p2 = (Source) rhs;
		return Long.valueOf(((InputHistorySource) p2).getTime()).compareTo(
				Long.valueOf(((InputHistorySource) p1).getTime()));
	}
}
