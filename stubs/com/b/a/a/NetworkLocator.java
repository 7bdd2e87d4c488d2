// Stands in for the outside AMap location SDK (com.b.a.a), which is not served by any registry.
package com.b.a.a;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.SystemClock;

import com.b.a.a.a.LocationExtras;

/**
 * Cell/wifi fixes from the platform "network" provider. While the engine keeps running it posts a
 * fix (what 100) every 2 s; when no location comes within 8 s the fix carries an error code.
 */
final class NetworkLocator implements Runnable, LocationListener {
    private static final long WAIT = 8000L;
    private static final long STEP = 200L;
    private static final long INTERVAL = 2000L;
    final Context context;
    final EngineHandler handler;
    final LocationEngine engine;
    private LocationManager locationManager;
    private volatile Location latest;

    NetworkLocator(Context context, EngineHandler handler, LocationEngine engine) {
        this.context = context;
        this.handler = handler;
        this.engine = engine;
    }

    /** Takes the last known network location and asks for fresh ones on the handler's looper. */
    void prepare() {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            latest = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, this, handler.getLooper());
        } catch (RuntimeException e) {
            // no network provider or no permission: run() reports the failure
        }
    }

    @Override
    public void run() {
        try {
            while (engine.keepRunning) {
                long end = SystemClock.elapsedRealtime() + WAIT;
                while (latest == null && SystemClock.elapsedRealtime() < end) {
                    Thread.sleep(STEP);
                }
                LocationFix fix;
                if (latest != null) {
                    fix = GpsLocator.withAddress(latest);
                } else {
                    fix = new LocationFix(LocationManager.NETWORK_PROVIDER);
                    fix.setExtras(new LocationExtras(LocationExtras.ERROR_NO_FIX));
                }
                handler.sendMessage(handler.obtainMessage(100, fix));
                Thread.sleep(INTERVAL);
            }
        } catch (InterruptedException e) {
            // the engine stopped: no request is left
        } finally {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        latest = location;
    }
}
