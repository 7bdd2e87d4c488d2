/*
 * Bridges the LocationHelper callback interface to LocationListener2. Only onLocation is acted on,
 * and the Android location callbacks are ignored. It fires the optional completion callback first,
 * then reports a result or no result from the fix's error code. notifyFailure lets a timeout
 * report failure instead.
 */
package com.ucweb.location;

import android.location.Location;
import android.os.Bundle;

import com.b.a.a.LocationCallback;
import com.b.a.a.LocationFix;

public final class LocationCallbackAdapter implements LocationCallback {
    LocationListener2 delegate;
    private Callback callback;

    public LocationCallbackAdapter(LocationListener2 delegate) {
        this.delegate = delegate;
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onLocationChanged(Location location) {
        // ignored
    }
    
    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        // ignored
    }
    
    @Override
    public final void onProviderEnabled(String provider) {
        // ignored
    }
    
    @Override
    public final void onProviderDisabled(String provider) {
        // ignored
    }
    
    public final void notifyFailure() {
        delegate.onFailure();
    }

    @Override
    public final void onLocation(LocationFix location) {
        // The completion callback runs before the delegate is told, so a pending timeout is
        // cancelled even when the fix carries an error.
        if (callback != null) {
            callback.onDone();
        }
        // an error code of 0 means the location is valid
        if (location.getLocationExtras().getErrorCode() == 0) {
            delegate.onResult((new LocationResultInfo(this, location)));
        } else {
            delegate.onNoResult();
        }
    }

}
