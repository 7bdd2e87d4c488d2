/*
 * Sends every edit of the search field to the widget's listener as message 206, carrying the new
 * text under key 58.
 */
package com.ucweb.plugin.novel.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ucweb.base.Message2;

final class SearchTextWatcher implements TextWatcher {
	final NovelSearchWidget nsw;

	SearchTextWatcher(NovelSearchWidget nsw) {
		this.nsw = nsw;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String keyword = "";
		// Null or empty text is sent as an empty string, never as null.
		if (s != null && !TextUtils.isEmpty(s.toString())) {
			keyword = s.toString();
		}
		Message2 msg = Message2.obtain().put(58, keyword);
        nsw.listener.handleMessage(206, msg, null);
        // The message is recycled as soon as handleMessage returns, so a handler must not keep a
        // reference to it.
        msg.recycle();

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
