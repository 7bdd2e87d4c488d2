/*
 * A Location carrying extra address fields (province, city, district, street, adcode), building,
 * floor, POI and road names, and a LocationExtras object with the error code. EngineHandler uses
 * the province to decide whether a fix counts as detailed, and uses the error code to decide which
 * requests receive it.
 */
package com.b.a.a;

import android.location.Location;

import com.b.a.a.a.LocationExtras;

public final class LocationFix extends Location {
    private String adcode;
    private String buildingId;
    private String floor;
    /**
     * Starts as a fresh instance, so getLocationExtras returns non-null unless setExtras(null) was
     * called.
     */
    private LocationExtras mLocationExtras = new LocationExtras();
    private String poiName;
    private String province;
    private String roadName;
    private String city;
    private String district;
    private String street;

    /**
     * Copies the fields of an existing Location, as ManagerListener does for each system update.
     */
    public LocationFix(Location location) {
        super(location);
    }

    public LocationFix(String str) {
        super(str);
    }

    public final LocationExtras getLocationExtras() {
        return this.mLocationExtras;
    }

    public final void setExtras(LocationExtras locationExtras) {
        this.mLocationExtras = locationExtras;
    }

    /**
     * Building ID, floor, POI and road name have setters but no getters in this class.
     */
    final void setBuildingId(String mbuildId) {
        this.buildingId = mbuildId;
    }

    final void setFloor(String mfloor) {
        this.floor = mfloor;
    }

    public final void setPoiName(String mpoiName) {
        this.poiName = mpoiName;
    }

    public final void setRoadName(String mroadName) {
        this.roadName = mroadName;
    }

    public final String getAdcode() {
        return this.adcode;
    }

    public final void setAdcode(String str) {
        this.adcode = str;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String str) {
        this.city = str;
    }

    public final String getDistrict() {
        return this.district;
    }

    public final void setDistrict(String str) {
        this.district = str;
    }

    public final String getStreet() {
        return this.street;
    }

    public final void setStreet(String str) {
        this.street = str;
    }

    public final String getProvince() {
        return this.province;
    }

    public final void setProvince(String str) {
        this.province = str;
    }
}
