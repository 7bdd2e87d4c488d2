/*
 * Hook that CallbackRegistry.releaseAll calls once and then forgets.
 */
package com.ucweb.util;

public abstract interface Callback2 {

	public abstract void onRelease();
}
