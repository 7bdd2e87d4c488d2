/*
 * Orders KeyValuePair entries by the natural order of their keys; a null pair or null key compares
 * as equal to anything.
 */
package com.ucweb.model;

import java.util.Comparator;

final class KeyComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		KeyValuePair<?> slhs = (KeyValuePair) lhs;
		KeyValuePair<?> srhs = (KeyValuePair) rhs;
		int result = 0;
		if (slhs != null && srhs != null && slhs.key != null
				&& srhs.key != null) {
			result = slhs.key.compareTo(srhs.key);
		}
		return result;
	}
}
