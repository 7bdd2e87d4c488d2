/*
 * Exposes a LocationHelper fix as LocationInfo, reading province, city and coordinates from the
 * fix on each call; the country code is always null.
 */
package com.ucweb.location;

import com.b.a.a.LocationFix;

final class LocationResultInfo implements LocationInfo {
    final LocationCallbackAdapter adapter;
    LocationFix location;

    /**
     * The adapter builds this only for fixes whose error code is 0.
     */
    public LocationResultInfo(LocationCallbackAdapter adapter, LocationFix location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public final String getCountryCode() {
        return null;
    }

    @Override
    public final String getProvince() {
        return location.getProvince();
    }

    @Override
    public final String getCity() {
        return location.getCity();
    }

    @Override
    public final double getLongitude() {
        return location.getLongitude();
    }

    @Override
    public final double getLatitude() {
        return location.getLatitude();
    }
}
