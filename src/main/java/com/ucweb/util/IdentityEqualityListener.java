/*
 * Base for value listeners that treat two values as equal only when they are the same object.
 */
package com.ucweb.util;

public abstract class IdentityEqualityListener implements ValueListener,
		Equalizer {

	@Override
	public final <T> boolean areEqual(T paramFirst, T paramSecond) {
		return paramFirst == paramSecond;
	}
}
