/*
 * Builds a browser view chosen by key 27, which defaults to 0. Only 0 gives a WebViewImpl; other
 * values return null.
 */
package com.ucweb.web.factory;

import android.content.Context;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.web.BrowserView;
import com.ucweb.web.android.view.WebViewImpl;

public final class WebViewFactory {

	public static BrowserView create(final Context c, final Message2 m, final MessageHandler outBox) {
	    BrowserView v = null;
		switch ((Integer) Message2.getOrDefault(m, 27, 0)) {
		case 0:
            v = new WebViewImpl(c, outBox, m);
			break;
		}

        // Key 94 defaults to true, so the new view loads its options at once unless the message
        // sets it to false.
        if (v != null && (Boolean) Message2.getOrDefault(m, 94, true)) {
            v.loadWithOptions(m, null);
        }

		return v;
	}

}
