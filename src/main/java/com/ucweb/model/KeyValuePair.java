/*
 * Mutable pairing of a sort key with its value, ordered by KeyComparator.
 */
package com.ucweb.model;

public final class KeyValuePair<V> {
	public Comparable key;
	public V value;

	public KeyValuePair(Comparable k, V v) {
		this.key = k;
		this.value = v;
	}
}
