/*
 * Selects up to N items from an iterator, ordered by a key that a KeyExtractor derives from each
 * item together with a host object. Items with a key are wrapped in KeyValuePair and sorted by
 * KeyComparator. They are then appended to the output in ascending key order.
 */
package com.ucweb.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class TopNSorter {

	private static Comparator<KeyValuePair<?>> keyComparator = new KeyComparator();

	public static <T, M> void sortTopN(final T host,
			final KeyExtractor<T, M> extractor, final Iterator<M> iterator,
			final List<M> output, int cout) {
		// cout must be positive, or -1 for no limit; 0 and any other negative value throw.
		if (0 >= cout) {
			if (-1 == cout) {
				// ok to go.
			} else {
				throw new IllegalArgumentException("Invalid max cout...");
			}
		}
		// A null host, extractor or iterator returns without touching the output.
		if (null == host || null == extractor || null == iterator) {
			return;
		}
		List<KeyValuePair<?>> buffer = new ArrayList<KeyValuePair<?>>();
		while (iterator.hasNext()) {
			M bo = iterator.next();
			Comparable<?> key = extractor.extractKey(host, bo);
			if (key != null) {
				buffer.add(new KeyValuePair<Object>(key, bo));
			}
		}
		Collections.sort(buffer, keyComparator);
		Iterator<KeyValuePair<?>> it = buffer.iterator();
		while (it.hasNext()) {
			KeyValuePair<?> pair = it.next();
			output.add((M) pair.value);
			if (-1 == cout) {
				continue;
			}
			--cout;
			// Example: with cout 3 and 5 keyed items, the three smallest keys are appended and the
			// loop stops.
			if (0 == cout) {
				break;
			}
		}
	}
}
