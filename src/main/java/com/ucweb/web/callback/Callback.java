/*
 * A consumer that accepts one value of type T.
 */
package com.ucweb.web.callback;

public interface Callback<T> {
	public void accept(final T p);
}
