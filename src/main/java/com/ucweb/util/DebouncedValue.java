/*
 * Holds a value and reports changes to a ValueListener, optionally after a delay. set compares the
 * new value with the committed one, using the Equalizer or reference equality. It then commits at
 * once, posts a DebouncedValueCommitter through UiHandler, or cancels a pending commit. commit
 * copies pending into current and notifies the listener.
 */
package com.ucweb.util;

import com.ucweb.ui.handler.UiHandler;

public final class DebouncedValue<T> {

	private Equalizer equalizer;
	private ValueListener listener;
	private T current;
	private T pending;
	private Runnable pendingCommit;

	public DebouncedValue() {
	}

	private DebouncedValue(ValueListener paramValueListener,
			Equalizer paramEqualizer) {
		this.listener = paramValueListener;
		this.equalizer = paramEqualizer;
	}

	public DebouncedValue(IdentityEqualityListener paramIdentityEqualityListener) {
		// The same object serves as both listener and equality check, so changes are judged by
		// reference.
		this(paramIdentityEqualityListener,
				paramIdentityEqualityListener);
	}

	// Commits the value after the delay unless it equals the current one; 0 commits at once.
	public final void set(int paramInt, T paramT) {
		ValueListener localValueListener = this.listener;
		T localObject = this.current;
		// Compared with the committed value, not the pending one.
		boolean changed = this.equalizer != null
				? !this.equalizer.areEqual(localObject, paramT)
				: localObject != paramT;
		if (changed) {
			// A newer change replaces the posted commit, so only the last value in a burst is
			// delivered.
			if (this.pendingCommit != null)
				UiHandler.removeCallbacks(this.pendingCommit);
			this.pending = paramT;
			if (paramInt == 0) {
				commit();
			} else {
				this.pendingCommit = new DebouncedValueCommitter(this);
				UiHandler.postDelayed(this.pendingCommit, paramInt);
			}
		} else if (this.pendingCommit != null) {
			UiHandler.removeCallbacks(this.pendingCommit);
			this.pendingCommit = null;
		}
	}

	public final void set(T paramT) {
		set(0, paramT);
	}

	public final void setSilently(T paramT) {
		// Updates the value without notifying the listener and leaves any posted commit in place.
		this.current = paramT;
	}

	final void commit() {
		this.pendingCommit = null;
		this.current = this.pending;
		this.listener.onValueChanged(this.current);
	}
}
