/*
 * Takes the origins map that WebStorage.getOrigins returns and deletes the stored data of the
 * first origin key. QuotaManager uses it to free space.
 */
package com.ucweb.web;

import android.webkit.ValueCallback;
import android.webkit.WebStorage;

import java.util.Iterator;
import java.util.Map;

final class OriginCleanupCallback implements ValueCallback {
	final QuotaManager owner;

	OriginCleanupCallback(QuotaManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceiveValue(Object value) {
		final Map o = (Map) value;
		// A null or empty map deletes nothing. Only one origin is removed per call, and which one
		// depends on the map's key order.
		if (o != null) {
			final Iterator iter = o.keySet().iterator();
			if (iter.hasNext()) {
				final String s = (String) iter.next();
				WebStorage.getInstance().deleteOrigin(s);
			}
		}
	}
}
