/*
 * Keeps listeners in the order they were added and hands each non-empty event batch to all of
 * them. A listener added twice is called twice.
 */
package com.ucweb.web;

import java.util.ArrayList;

public abstract class EventSource {

	private final ArrayList<EventListener> listeners = new ArrayList<EventListener>();

	public final void addListener(EventListener listener) {
		listeners.add(listener);
	}

	public final void removeListener(EventListener listener) {
		listeners.remove(listener);
	}

	protected final void notifyListeners(ArrayList<Object> sink) {
		// A null or empty batch reaches no listener; every listener gets the same list object.
		if (sink != null && sink.size() > 0) {
			for (int i = 0, s = listeners.size(); i < s; ++i) {
				final EventListener listener = listeners.get(i);
				listener.onEvent(sink);
			}
		}
	}
}
