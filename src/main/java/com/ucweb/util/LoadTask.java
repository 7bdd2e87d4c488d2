/*
 * Runs one Loader call for a key as an AsyncTask and hands the result to a ResultListener. prepare
 * runs in onPreExecute on the thread that starts the task, and load runs on a worker thread with
 * prepare's result. The listener is called on the main thread.
 */
package com.ucweb.util;

import android.os.AsyncTask;

public final class LoadTask extends AsyncTask {

	private Object prepared;
	final AsyncLruCache cache;
	private Object key;
	private Loader loader;
	private ResultListener listener;

	public LoadTask(AsyncLruCache paramAsyncLruCache,
			Object paramObject, Loader paramLoader,
			ResultListener paramResultListener) {
		this.cache = paramAsyncLruCache;
		this.key = paramObject;
		this.loader = paramLoader;
		this.listener = paramResultListener;
	}

	@Override
	protected final void onPreExecute() {
		if (this.loader != null)
			this.prepared = this.loader.prepare(this.key);
	}

	@Override
	protected final Object doInBackground(
			Object[] paramArrayOfObject) {
		// With no loader the task yields null, which CacheWriteListener ignores.
		return this.loader == null ? null : this.loader.load(this.prepared);
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		if (this.listener != null)
			this.listener.onResult(this.key, paramObject);
	}
}
