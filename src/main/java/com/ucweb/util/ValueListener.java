/*
 * Notified by DebouncedValue with each newly committed value.
 */
package com.ucweb.util;

public abstract interface ValueListener {

	public abstract <T> void onValueChanged(T paramT);
}
