package com.ucweb.location;

import com.b.a.a.e;

/**
 * Country code is always null. Province and city come from the wrapped location object.
 */
final class LocationResultInfo implements LocationInfo {
    final LocationCallbackAdapter adapter;
    e location;

    public LocationResultInfo(LocationCallbackAdapter adapter, e location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public final String getCountryCode() {
        return null;
    }

    @Override
    public final String getProvince() {
        return location.b();
    }

    @Override
    public final String getCity() {
        return location.c();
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
