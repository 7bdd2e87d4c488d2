/*
 * Lazily created holder of release hooks. getInstance builds the registry once and registers a
 * CallbackRegistryReset with TaskRunner, so that task can drop the instance. releaseAll runs each
 * hook's onRelease and then empties the list.
 */
package com.ucweb.util;

import com.ucweb.base.TaskRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CallbackRegistry {

	static CallbackRegistry instance;
	private List<Callback2> callbacks = new ArrayList();

	public static CallbackRegistry getInstance() {
		if (instance == null) {
			instance = new CallbackRegistry();
			TaskRunner.register(new CallbackRegistryReset());
		}
		return instance;
	}

	public final void add(Callback2 paramCallback2) {
		this.callbacks.add(paramCallback2);
	}

	public final void releaseAll() {
		if (this.callbacks.size() > 0) {
			Iterator localIterator = this.callbacks.iterator();
			while (localIterator.hasNext())
				((Callback2) localIterator.next()).onRelease();
			// Each hook runs once; a hook that should run on a later release has to be added
			// again.
			this.callbacks.clear();
		}
	}
}
