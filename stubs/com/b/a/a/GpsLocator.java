// Stands in for the outside AMap location SDK (com.b.a.a), which is not served by any registry.
package com.b.a.a;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.HandlerThread;

import com.b.a.a.a.ContextHelper;

import java.util.List;

/**
 * Satellite fixes from the platform "gps" provider, posted to the engine's handler (what 100)
 * with the address the platform Geocoder finds for them.
 */
final class GpsLocator {
    final Context context;
    final LocationManager locationManager;
    final EngineHandler handler;
    final LocationEngine engine;
    LocationListener listener;
    private HandlerThread thread;

    GpsLocator(Context context, LocationManager locationManager, EngineHandler handler, LocationEngine engine) {
        this.context = context;
        this.locationManager = locationManager;
        this.handler = handler;
        this.engine = engine;
    }

    /** Updates arrive on a thread of their own, because the address lookup may use the network. */
    void start() {
        if (thread == null) {
            thread = new HandlerThread("GpsLocator");
            thread.start();
        }
        if (listener == null) {
            listener = location -> handler.sendMessage(handler.obtainMessage(100, withAddress(location)));
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, listener, thread.getLooper());
            engine.started = true;
            engine.time = System.currentTimeMillis();
        } catch (RuntimeException e) {
            // no gps provider or no permission: the network locator still answers
        }
    }

    /** Wraps a platform location and fills province, city, district and street where known. */
    static LocationFix withAddress(Location location) {
        LocationFix fix = new LocationFix(location);
        Context context = ContextHelper.get();
        if (context == null || !Geocoder.isPresent()) {
            return fix;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                fix.setProvince(address.getAdminArea());
                fix.setCity(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
                fix.setDistrict(address.getSubLocality());
                fix.setStreet(address.getThoroughfare());
            }
        } catch (Exception e) {
            // no address: the fix keeps its coordinates only
        }
        return fix;
    }
}
