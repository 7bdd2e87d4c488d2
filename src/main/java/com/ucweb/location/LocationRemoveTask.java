/*
 * Timeout action that stops system location updates for one listener and then calls that
 * listener's onTimeout.
 */
package com.ucweb.location;

final class LocationRemoveTask implements Runnable {
	final SystemLocationProvider provider;
	SystemLocationListener listener;

	public LocationRemoveTask(SystemLocationProvider provider, SystemLocationListener listener) {
		this.provider = provider;
		this.listener = listener;
	}

	@Override
	public final void run() {
		provider.locationManager.removeUpdates(listener);
		listener.onTimeout();
	}
}
