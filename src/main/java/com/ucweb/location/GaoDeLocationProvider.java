/*
 * Requests a location from the LocationHelper client. Once init has set a timeout, it also
 * schedules a TimeoutTask on the UI handler that fails the request. The adapter's completion
 * callback cancels that task when a location arrives first. Before init the timeout is 0 and no
 * task is scheduled.
 */
package com.ucweb.location;

import java.util.HashMap;
import java.util.Map;

import com.b.a.a.LocationHelper;
import com.ucweb.base.AppContext;
import com.ucweb.ui.handler.UiHandler;

final class GaoDeLocationProvider extends LocationProvider {
    Map<LocationListener2, TimeoutTask> pendingTasks = new HashMap<LocationListener2, TimeoutTask>();
    LocationHelper locationClient;
    private long timeoutMillis;

    public GaoDeLocationProvider() {
        locationClient = LocationHelper.getInstance(AppContext.getContext());
    }

	@Override
	public void init() {
		timeoutMillis = 10 * 1000;
	}

	@Override
	public void requestLocation(LocationListener2 listener) {
		LocationCallbackAdapter adapter = new LocationCallbackAdapter(listener);
        LocationHelper locationhelper = locationClient;
        locationhelper.requestLocation("lbs", adapter);
		if (timeoutMillis > 0) {
			// One TimeoutTask is kept and reused for each listener; removing it before posting
			// restarts the 10-second window instead of scheduling the task twice.
			TimeoutTask timeoutTask = pendingTasks.get(listener);
			if(timeoutTask == null)
			{
			    timeoutTask = new TimeoutTask(this, adapter);
			    pendingTasks.put(listener, timeoutTask);
			}
			adapter.setCallback(new ProviderTimeoutCallback(this, listener));
			UiHandler.removeCallbacks(timeoutTask);
			UiHandler.postDelayed(timeoutTask, timeoutMillis);
		}
	}
}
