/*
 * Equality test that DebouncedValue uses to decide whether a newly set value is a change.
 */
package com.ucweb.util;

public abstract interface Equalizer {

	public abstract <T> boolean areEqual(T paramFirst, T paramSecond);
}
