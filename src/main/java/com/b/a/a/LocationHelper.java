/*
 * Process-wide entry point for location requests, created once through getInstance. The names
 * "lbs" and "gps", and null, which means "lbs", go to a shared LocationEngine. Any other provider
 * name is registered with the system LocationManager: the request is kept in mRequests and fixes
 * arrive through the single ManagerListener. removeUpdates undoes both kinds of registration and
 * unregisters ManagerListener once no direct requests remain. Errors throughout are swallowed.
 */
package com.b.a.a;

import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.LocationProviderProxy;
import com.b.a.a.a.ContextHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public final class LocationHelper {
    private static LocationHelper mLocationHelper = null;
    /**
     * Registered with LocationManager for every direct provider request; ManagerListener reads
     * mRequests and expiredRequests back from this object.
     */
    ManagerListener mManagerListener = new ManagerListener(this);
    Vector<LocationRequest> mRequests = new Vector<>();
    Vector<LocationRequest> expiredRequests = new Vector<>();
    private LocationEngine mLocationEngine = null;
    private Context mContext;
    LocationManager mLocationManager = null;
    private ArrayList<PendingIntent> mPendingIntents = new ArrayList<>();
    private Hashtable<String, LocationProviderProxy> mProviders = new Hashtable<>();

    private LocationHelper(Context activity) {
        // Outside the try, so a null context throws here and getInstance returns null; failures
        // inside the try leave the later fields null instead.
        Context applicationContext = activity.getApplicationContext();
        try {
            this.mContext = applicationContext;
            ContextHelper.init(this.mContext);
            this.mLocationManager = (LocationManager) this.mContext.getSystemService("location");
            this.mLocationEngine = new LocationEngine(this.mContext.getApplicationContext(), this.mLocationManager);
        } catch (Throwable th) {
        }
    }

    public static synchronized LocationHelper getInstance(Context activity) {
        LocationHelper locationHelper;
        synchronized (LocationHelper.class) {
            try {
                if (mLocationHelper == null) {
                    mLocationHelper = new LocationHelper(activity);
                }
                locationHelper = mLocationHelper;
            } catch (Throwable th) {
                locationHelper = null;
            }
        }
        return locationHelper;
    }

    public final void requestLocation(String str, LocationCallback locationCallback) {
        try {
            // Recreates the engine when the constructor failed before assigning it.
            if (this.mLocationEngine == null) {
                this.mLocationEngine = new LocationEngine(this.mContext.getApplicationContext(), this.mLocationManager);
            }
            if (str == null) {
                str = "lbs";
            }
            if ("lbs".equals(str)) {
                this.mLocationEngine.startProvider(locationCallback, "lbs");
            } else if ("gps".equals(str)) {
                this.mLocationEngine.startProvider(locationCallback, "gps");
            } else {
                Looper mainLooper = this.mContext.getMainLooper();
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                LocationRequest request = new LocationRequest(locationCallback, false);
                this.mRequests.add(request);
                // Updates are delivered on the main looper to the shared ManagerListener, which
                // forwards them to the callbacks in mRequests.
                this.mLocationManager.requestLocationUpdates(str, -1L, 0.0f, this.mManagerListener, mainLooper);
            }
        } catch (Throwable th) {
        }
    }

    public final void removeUpdates(LocationCallback locationCallback) {
        try {
            // Expects a non-null callback. It is removed from the engine and from LocationManager,
            // in case it was registered there directly. Every matching entry in mRequests is then
            // dropped with the same index step-back as LocationEngine.removeListener.
            if (locationCallback != null) {
                if (this.mLocationEngine != null) {
                    this.mLocationEngine.removeListener(locationCallback);
                }
                this.mLocationManager.removeUpdates(locationCallback);
            }
            if (this.mRequests != null && this.mRequests.size() > 0) {
                int size = this.mRequests.size();
                int i = 0;
                while (i < size) {
                    LocationRequest request = this.mRequests.get(i);
                    if (locationCallback.equals(request.callback)) {
                        this.mRequests.remove(request);
                        i--;
                        size--;
                    }
                    i++;
                }
                // The shared listener stays registered while any direct request remains.
                if (this.mRequests.size() == 0 && this.mManagerListener != null) {
                    this.mLocationManager.removeUpdates(this.mManagerListener);
                }
            }
        } catch (Throwable th) {
        }
    }
}
