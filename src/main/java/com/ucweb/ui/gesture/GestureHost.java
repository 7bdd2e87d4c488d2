/*
 * Holds gesture listeners in numbered slots and forwards intercept, update and end calls to one
 * slot at a time. A slot holds at most one listener, so addListener replaces whatever is in slot 0
 * rather than adding beside it. Each dispatch reads the slot afresh; dispatchIntercept returns
 * false for an empty slot. The notify methods are shorthands for slot 0, which PinchDetector uses,
 * while SwipeDetector uses slots 1 and 2.
 */
package com.ucweb.ui.gesture;

import android.util.SparseArray;

public abstract class GestureHost<T extends GestureHost<T>>
{
    public final void addListener(GestureListener<T> listener) {
        this.listeners.put(0, listener);
    }

    public final void setListener(int index, GestureListener<T> listener) {
        this.listeners.put(index, listener);
    }

    protected final void notifyIntercept(T host) {
        this.dispatchIntercept(0, host);
    }

    protected final void notifyUpdate(T host) {
        this.dispatchUpdate(0, host);
    }

    protected final void notifyEnd(T host) {
        this.dispatchEnd(0, host);
    }

    protected final boolean dispatchIntercept(int index, T host) {
        return this.listeners.get(index) != null ? this.listeners.get(index).onIntercept(host) : false;
    }

    /**
     * Goes to onUpdate of the slot's listener. An empty slot is skipped.
     */
    protected final void dispatchUpdate(int index, T host) {
        if(this.listeners.get(index) != null) {
            this.listeners.get(index).onUpdate(host);
        }
    }

    /**
     * Goes to onEnd of the slot's listener. An empty slot is skipped.
     */
    protected final void dispatchEnd(int index, T host) {
        if (this.listeners.get(index) != null) {
            this.listeners.get(index).onEnd(host);
        }
    }

    private final SparseArray<GestureListener<T>> listeners;

    protected GestureHost() {
        super();
        // The capacity of 3 is only a starting size; any int key may be used.
        this.listeners = new SparseArray<>(3);
    }
}
