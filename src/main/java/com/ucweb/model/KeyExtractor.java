/*
 * Derives a sort key for an item from a host; TopNSorter skips items whose key is null.
 */
package com.ucweb.model;

public interface KeyExtractor<T, M> {
	public abstract Comparable<?> extractKey(T obj, M i);
}
