/*
 * Runs the owner's commit when the delay posted by DebouncedValue.set expires.
 */
package com.ucweb.util;

final class DebouncedValueCommitter implements Runnable {

	final DebouncedValue owner;

	DebouncedValueCommitter(DebouncedValue paramDebouncedValue) {
		this.owner = paramDebouncedValue;
	}

	@Override
	public final void run() {
		this.owner.commit();
	}
}
