/*
 * For each request, registers a new system listener for network-provider updates. When a timeout
 * is set, it also posts a LocationRemoveTask on the UI handler to stop those updates later.
 */
package com.ucweb.location;

import android.location.LocationManager;

import java.util.HashMap;
import java.util.Map;

import com.ucweb.base.AppContext;
import com.ucweb.ui.handler.UiHandler;

final class SystemLocationProvider extends LocationProvider {
	LocationManager locationManager;
	private long timeoutMillis;
	private Map<LocationListener2, LocationRemoveTask> pendingTimeouts = new HashMap<LocationListener2, LocationRemoveTask>();

	public SystemLocationProvider() {
		locationManager = (LocationManager) AppContext.getAppContext().getSystemService("location");
    }

	@Override
	public void requestLocation(LocationListener2 listener) {
        SystemLocationListener locationListener = new SystemLocationListener(listener);
        // Android delivers network-provider updates with at least 60000 ms and 1 metre between
        // them, until removeUpdates is called for this listener.
        locationManager.requestLocationUpdates("network", 60000L, 1.0F, locationListener);
        if (timeoutMillis > 0L)
        {
            LocationRemoveTask removeTask = pendingTimeouts.get(listener);
            if(removeTask == null)
                removeTask = new LocationRemoveTask(this, locationListener);
            UiHandler.removeCallbacks(removeTask);
            UiHandler.postDelayed(removeTask, timeoutMillis);
        }
    }

}
