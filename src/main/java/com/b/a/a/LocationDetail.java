/*
 * Mutable holder for address parts, a POI name, a tag, a road name, a description and a
 * LocationExtras object. It has setters only and no getters. Description, road name and tag can be
 * set from any package; the other setters are package-private, so only classes in com.b.a.a fill
 * those fields.
 */
package com.b.a.a;

import com.b.a.a.a.LocationExtras;

public final class LocationDetail {
    private String adcode;
    private String city;
    private String district;
    private LocationExtras extras;
    private String poiName;
    private String province;
    private String street;
    private String tag;
    private String roadName;
    private String description;

    public final void setDescription(String description2) {
        this.description = description2;
    }

    public final void setRoadName(String roadName2) {
        this.roadName = roadName2;
    }

    public final void setTag(String tag2) {
        this.tag = tag2;
    }

    final void setExtras(LocationExtras locationExtras) {
        this.extras = locationExtras;
    }

    final void setProvince(String str) {
        this.province = str;
    }

    final void setCity(String str) {
        this.city = str;
    }

    final void setDistrict(String str) {
        this.district = str;
    }

    final void setStreet(String str) {
        this.street = str;
    }

    final void setAdcode(String str) {
        this.adcode = str;
    }

    final void setPoiName(String str) {
        this.poiName = str;
    }
}
