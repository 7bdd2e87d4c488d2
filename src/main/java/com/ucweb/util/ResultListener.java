/*
 * Receives a key together with its loaded value, which may be null.
 */
package com.ucweb.util;

public abstract interface ResultListener<K, V> {

	public abstract void onResult(K key, V value);
}
