/*
 * Base view-state snapshot with synchronized getters that default to -1 for progress and index, 0
 * for flags and size, and null for labels.
 */
package com.ucweb.web;

public abstract class ViewState {
	public synchronized int getProgress() {
		return -1;
	}

	public synchronized Labeled getLabel() {
		return null;
	}

	public synchronized int getFlags() {
		return 0;
	}

	public synchronized int getSize() {
		return 0;
	}

	public synchronized Labeled getFirstItem() {
		return null;
	}

	public synchronized int getCurrentIndex() {
		return -1;
	}
}
