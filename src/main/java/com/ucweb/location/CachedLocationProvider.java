/*
 * Answers at once from config: a stored province gives a result backed by the cached config
 * values, and an empty one gives no result.
 */
package com.ucweb.location;

import android.text.TextUtils;

import com.ucweb.prefs.ConfigManager;

final class CachedLocationProvider extends LocationProvider {
	@Override
	public void requestLocation(LocationListener2 listener) {
		String provinceStr = ConfigManager.getInstance().getString("cur_province");
		if (TextUtils.isEmpty(provinceStr)) {
			listener.onNoResult();
		} else {
			listener.onResult(new CachedLocationInfo(this));
		}
	}

}
