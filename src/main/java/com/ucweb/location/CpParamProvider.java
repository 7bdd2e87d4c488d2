/*
 * Reports no result when the cpparam config string is empty; otherwise it wraps that string in a
 * CpParamInfo that parses it.
 */
package com.ucweb.location;

import android.text.TextUtils;

import com.ucweb.prefs.ConfigManager;

final class CpParamProvider extends LocationProvider {

	@Override
	public void requestLocation(LocationListener2 listener) {
		String paramStr = ConfigManager.getInstance().getString("cpparam");
		if (TextUtils.isEmpty(paramStr)) {
			listener.onNoResult();
		} else {
			listener.onResult(new CpParamInfo(this, paramStr));
		}
	}
}
