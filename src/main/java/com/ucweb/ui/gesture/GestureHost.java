package com.ucweb.ui.gesture;

import android.util.SparseArray;

/**
 * Holds listeners by slot. Slot 0 is the default used by the notify methods, and SwipeDetector
 * uses slots 1 and 2.
 */
public abstract class GestureHost<T extends GestureHost<T>>
{
    public final void addListener(GestureListener<T> listener) {
        // Replaces whatever sits in slot 0; it does not add a second listener.
        this.listeners.put(0, listener);
    }

    public final void setListener(int index, GestureListener<T> listener) {
        this.listeners.put(index, listener);
    }

    protected final void notifyPress(T host) {
        this.dispatchPress(0, host);
    }

    protected final void notifyRelease(T host) {
        this.dispatchRelease(0, host);
    }

    protected final void notifyMove(T host) {
        this.dispatchMove(0, host);
    }

    /**
     * Goes to onIntercept. An empty slot returns false, so no listener means the gesture is not
     * claimed.
     */
    protected final boolean dispatchPress(int index, T host) {
        return this.listeners.get(index) != null ? this.listeners.get(index).onIntercept(host) : false;
    }

    /**
     * Goes to onRelease of the slot's listener. An empty slot is skipped.
     */
    protected final void dispatchRelease(int index, T host) {
        if(this.listeners.get(index) != null) {
            this.listeners.get(index).onRelease(host);
        }
    }

    /**
     * Goes to onMove of the slot's listener. An empty slot is skipped.
     */
    protected final void dispatchMove(int index, T host) {
        if (this.listeners.get(index) != null) {
            this.listeners.get(index).onMove(host);
        }
    }

    private final SparseArray<GestureListener<T>> listeners;

    protected GestureHost() {
        super();
        // 3 is only the starting capacity; SparseArray grows for more slots.
        this.listeners = new SparseArray<>(3);
    }
}
