/*
 * Two-step loader: prepare runs before the background step, and load receives its result.
 */
package com.ucweb.util;

public abstract interface Loader<K, V> {

	public abstract Object prepare(K paramK);

	public abstract V load(Object paramObject);
}
