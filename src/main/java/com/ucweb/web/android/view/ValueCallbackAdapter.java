/*
 * Adapts an android ValueCallback to the Callback interface; accept hands each value straight to
 * onReceiveValue.
 */
package com.ucweb.web.android.view;

import android.webkit.ValueCallback;

import com.ucweb.web.callback.Callback;

public final class ValueCallbackAdapter<T> implements Callback<T> {
	private ValueCallback<T> callback;
	
	public ValueCallbackAdapter(ValueCallback<T> cb) {
		this.callback = cb;
	}
	
	@Override
	public final void accept(T value) {
		this.callback.onReceiveValue(value);
	}
}
