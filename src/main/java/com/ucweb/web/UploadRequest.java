/*
 * Holds a pending upload: the accepted type and the callback that receives the chosen Uri.
 */
package com.ucweb.web;

import android.net.Uri;

import com.ucweb.web.callback.Callback;

public final class UploadRequest {
	public String acceptType;
	public Callback<Uri> callback;

	public UploadRequest(final Callback<Uri> callback,
			final String acceptType) {
		this.callback = callback;
		this.acceptType = acceptType;
	}
}
