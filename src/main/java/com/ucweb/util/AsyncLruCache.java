/*
 * Keeps recently loaded values in a small queue and loads misses in the background through a
 * Loader. get scans the queue; on a miss with a callback it starts a LoadTask and records the
 * callback under the key in waiting. CacheWriteListener later stores the result, notifies the
 * waiters and trims the queue. CacheClearCallback empties both collections when CallbackRegistry
 * releases its callbacks.
 */
package com.ucweb.util;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public final class AsyncLruCache<K, V> {

	private Loader<K, V> loader;
	private Callback2 clearCallback = new CacheClearCallback(this);
	private ResultListener<K, V> writeListener = new CacheWriteListener(this);
	/**
	 * The oldest entry sits at the head, and CacheWriteListener polls from there when the queue
	 * grows past maxSize.
	 */
	final Queue<CacheEntry<K, V>> recentEntries = new LinkedList();
	/**
	 * Callbacks for keys whose load has not yet delivered a non-null value.
	 */
	final Map<K, List<Callback<K>>> waiting = new HashMap();
	int maxSize = 10;
	boolean keepInCache = true;

	private AsyncLruCache(Loader<K, V> paramLoader, byte paramByte) {
		this.loader = paramLoader;
		this.keepInCache = true;
		this.maxSize = 10;
		// Registering here ties every cache to the registry's releaseAll.
		CallbackRegistry.getInstance().add(this.clearCallback);
	}

	public AsyncLruCache(Loader<K, V> paramLoader) {
		this(paramLoader, (byte) 0);
	}

	// Returns the cached value, or null; on a miss with a callback, loads it in the background.
	public final V get(K paramK, Callback<K> paramCallback) {
		Object localObject = null;
		// Linear scan using equals on each stored key; with maxSize 10 this is only a handful of
		// comparisons.
		Iterator localIterator = this.recentEntries.iterator();
		while (localIterator.hasNext()) {
			CacheEntry localCacheEntry = (CacheEntry) localIterator.next();
			if (localCacheEntry.key.equals(paramK)) {
				localObject = localCacheEntry.value;
				break;
			}
		}
		// A stored null value counts as a miss, and a miss without a callback returns null and
		// loads nothing.
		if (localObject == null && paramCallback != null) {
			// Each such miss starts its own task, even if one for the same key is still pending;
			// SERIAL_EXECUTOR runs the tasks one at a time.
			new LoadTask(this, paramK, this.loader, this.writeListener)
					.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,
							new Void[0]);
			List<Callback<K>> localList = this.waiting.get(paramK);
			if (localList == null) {
				localList = new ArrayList();
				this.waiting.put(paramK, localList);
			}
			// A callback is recorded once per key, so repeated gets with the same callback notify
			// it only once.
			if (!localList.contains(paramCallback)) {
				localList.add(paramCallback);
			}
		}
		return (V) localObject;
	}
}
