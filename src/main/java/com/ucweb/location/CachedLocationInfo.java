/*
 * Reads each location field from its config key every time a getter is called, so values reflect
 * the config at call time rather than when this object was built.
 */
package com.ucweb.location;

import android.text.TextUtils;

import com.ucweb.prefs.ConfigManager;

final class CachedLocationInfo implements LocationInfo {
	final CachedLocationProvider provider;

	CachedLocationInfo(CachedLocationProvider provider) {
		this.provider = provider;
	}

	@Override
	public final String getCountryCode() {
		return ConfigManager.getInstance().getString("cur_country");
	}

	@Override
	public final String getProvince() {
		return ConfigManager.getInstance().getString("cur_province");
	}

	@Override
	public final String getCity() {
		return ConfigManager.getInstance().getString("cur_city");
	}

	@Override
	public final double getLongitude() {
		String longitude = ConfigManager
				.getInstance().getString("cur_longitude");
		// An empty or missing value yields -1; a stored string that is not a number makes
		// parseDouble throw NumberFormatException.
		return TextUtils.isEmpty(longitude) ? -1 : Double.parseDouble(longitude);
	}

	@Override
	public final double getLatitude() {
		String latitude = ConfigManager.getInstance().getString("cur_latitude");
 		return TextUtils.isEmpty(latitude) ? -1 : Double.parseDouble(latitude);
	}
}
