/*
 * Wraps an Android Location from the system listener; only coordinates are available, and country,
 * province and city are always null.
 */
package com.ucweb.location;

import android.location.Location;

final class SystemLocationInfo implements LocationInfo {
	final SystemLocationListener listener;
	private Location location;

	public SystemLocationInfo(SystemLocationListener listener, Location location) {
		this.listener = listener;
		this.location = location;
	}

	@Override
	public final String getCountryCode() {
		return null;
	}

	@Override
	public final String getProvince() {
		return null;
	}

	@Override
	public final String getCity() {
		return null;
	}

	@Override
	public final double getLongitude() {
		// Coordinates are read from the wrapped Location on each call, in degrees.
		return location.getLongitude();
	}

	@Override
	public final double getLatitude() {
		return location.getLatitude();
	}

}
