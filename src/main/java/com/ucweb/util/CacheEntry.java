/*
 * Pairs one key with its loaded value inside an AsyncLruCache's queue of recent entries.
 */
package com.ucweb.util;

public final class CacheEntry<K, V> {

	K key;
	V value;
	final AsyncLruCache cache;

	public CacheEntry(AsyncLruCache paramAsyncLruCache,
			Object paramKey, Object paramValue) {
		this.cache = paramAsyncLruCache;
		this.key = (K) paramKey;
		this.value = (V) paramValue;
	}
}
