/*
 * Adapts a WebChromeClient custom-view callback to Task, so running the task reports the custom
 * view as hidden.
 */
package com.ucweb.web.android.view;

import android.webkit.WebChromeClient;

import com.ucweb.web.callback.Task;

public final class CustomViewCallbackAdapter implements Task{
	WebChromeClient.CustomViewCallback callback;
	
	public CustomViewCallbackAdapter(WebChromeClient.CustomViewCallback cb) {
		this.callback = cb;
	}
	
	@Override
	public final void run() {
		callback.onCustomViewHidden();
	}
}
