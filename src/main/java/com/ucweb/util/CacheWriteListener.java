/*
 * Stores each non-null load result in the cache and then wakes the callbacks waiting on its key. A
 * null result changes nothing, so those callbacks keep waiting.
 */
package com.ucweb.util;

import java.util.Iterator;
import java.util.List;

final class CacheWriteListener implements ResultListener {

	final AsyncLruCache cache;

	CacheWriteListener(AsyncLruCache paramAsyncLruCache) {
		this.cache = paramAsyncLruCache;
	}

	@Override
	public final void onResult(Object paramK, Object paramObject) {
		if (paramObject != null) {
			// The head is dropped only when the queue already holds more than maxSize entries, so
			// after the add it can hold maxSize + 1, which is 11 with the default.
			if (this.cache.recentEntries.size() > this.cache.maxSize)
				this.cache.recentEntries.poll();
			// Drops any older entry for this key so the queue holds one entry per key.
			Object localObject = this.cache.recentEntries.iterator();
			while (((Iterator) localObject).hasNext())
				if (((CacheEntry) ((Iterator) localObject).next()).key
						.equals(paramK))
					((Iterator) localObject).remove();
			localObject = new CacheEntry(this.cache, paramK, paramObject);
			this.cache.recentEntries.add(localObject);
			// Waiters are notified after the entry is added, so a callback that calls get finds
			// the value.
			List localList = (List) this.cache.waiting.get(paramK);
			if (localList != null) {
				Iterator localIterator = localList.iterator();
				while (localIterator.hasNext())
					((Callback) localIterator.next()).accept(paramK);
				this.cache.waiting.remove(paramK);
			}
			// With keepInCache false, the value is visible only to gets made from the waiting
			// callbacks and is then dropped.
			if (!this.cache.keepInCache)
				this.cache.recentEntries.remove(localObject);
		}
	}
}
