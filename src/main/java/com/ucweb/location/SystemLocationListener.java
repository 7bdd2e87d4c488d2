package com.ucweb.location;

import android.location.Location;
import android.location.LocationListener;

/**
 * Hands each platform location to the listener as a SystemLocationInfo; a timeout is a failure.
 */
final class SystemLocationListener implements LocationListener {
	final LocationListener2 listener;

	SystemLocationListener(LocationListener2 listener) {
		this.listener = listener;
	}

	@Override
	public final void onLocationChanged(Location location) {
		listener.onResult(new SystemLocationInfo(this, location));
	}

	final void onTimeout() {
		listener.onFailure();
	}
}
