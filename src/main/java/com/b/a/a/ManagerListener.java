/*
 * Receives system location updates for the direct provider requests kept by LocationHelper and
 * fans each one out to their callbacks. A non-null update is copied into a LocationFix and passed
 * to every request with a callback. Requests with interval -1 are collected in expiredRequests and
 * removed from mRequests afterwards, and the listener unregisters itself once mRequests is empty.
 */
package com.b.a.a;

import android.location.Location;
import android.os.Bundle;

final class ManagerListener implements LocationCallback {
    final LocationHelper helper;

    ManagerListener(LocationHelper locationHelper) {
        this.helper = locationHelper;
    }

    /**
     * Does nothing; fixes come in through onLocationChanged.
     */
    @Override
    public final void onLocation(LocationFix aMapLocation) {
    }

    @Override
    public final void onLocationChanged(Location location) {
        LocationFix aMapLocation;
        try {
            if (location != null) {
                aMapLocation = new LocationFix(location);
                // The size is re-read on each pass and the list re-checked for null. Example: with
                // A (interval -1) and B (interval 1000), both callbacks get the fix, A is then
                // removed, and the listener stays registered for B.
                for (int i = 0; this.helper.mRequests != null && i < this.helper.mRequests.size(); i++) {
                    LocationRequest request2 = this.helper.mRequests.get(i);
                    if (!(request2 == null || request2.callback == null)) {
                        request2.callback.onLocation(aMapLocation);
                    }
                    if (request2 != null && request2.interval == -1L && this.helper.expiredRequests != null) {
                        this.helper.expiredRequests.add(request2);
                    }
                }
                if (this.helper.expiredRequests != null && this.helper.expiredRequests.size() > 0 && this.helper.mRequests != null) {
                    for (int i2 = 0; i2 < this.helper.expiredRequests.size(); i2++) {
                        this.helper.mRequests.remove(this.helper.expiredRequests.get(i2));
                    }
                    // Cleared so the next update starts with an empty expired list.
                    this.helper.expiredRequests.clear();
                    if (this.helper.mRequests.size() == 0 && this.helper.mLocationManager != null && this.helper.mManagerListener != null) {
                        this.helper.mLocationManager.removeUpdates(this.helper.mManagerListener);
                    }
                }
            } else {
                // A null update reaches no callback, yet one-shot requests are still expired and
                // removed.
                for (int i3 = 0; this.helper.mRequests != null && i3 < this.helper.mRequests.size(); i3++) {
                    LocationRequest request3 = this.helper.mRequests.get(i3);
                    if (!(request3 == null || request3.interval != -1L || this.helper.expiredRequests == null)) {
                        this.helper.expiredRequests.add(request3);
                    }
                }
                if (this.helper.expiredRequests != null && this.helper.expiredRequests.size() > 0 && this.helper.mRequests != null) {
                    for (int i4 = 0; i4 < this.helper.expiredRequests.size(); i4++) {
                        this.helper.mRequests.remove(this.helper.expiredRequests.get(i4));
                    }
                    this.helper.expiredRequests.clear();
                    if (this.helper.mRequests.size() == 0 && this.helper.mLocationManager != null && this.helper.mManagerListener != null) {
                        this.helper.mLocationManager.removeUpdates(this.helper.mManagerListener);
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Provider enable, disable and status events are ignored.
     */
    @Override
    public final void onProviderDisabled(String str) {
    }

    @Override
    public final void onProviderEnabled(String str) {
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }
}
