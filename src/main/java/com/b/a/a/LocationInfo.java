/*
 * Mutable holder for one place's address parts (country down to street number), POI and AOI names,
 * building ID, floor, road name and a description. The class has setters only and no getters.
 * Description, floor and road name can be set from any package; the other setters are
 * package-private, so only classes in com.b.a.a fill those fields.
 */
package com.b.a.a;

public final class LocationInfo {
    private String adcode;
    private String aoiName;
    private String buildingId;
    private String city;
    private String country;
    private String description;
    private String district;
    private String floor;
    private String poiName;
    private String province;
    private String roadName;
    private String street;
    private String streetNumber;

    public final void setDescription(String description2) {
        this.description = description2;
    }

    final void setCountry(String country2) {
        this.country = country2;
    }

    final void setProvince(String province2) {
        this.province = province2;
    }

    final void setCity(String city2) {
        this.city = city2;
    }

    final void setDistrict(String district2) {
        this.district = district2;
    }

    final void setAdcode(String adcode2) {
        this.adcode = adcode2;
    }

    final void setStreet(String street2) {
        this.street = street2;
    }

    final void setStreetNumber(String streetNumber2) {
        this.streetNumber = streetNumber2;
    }

    final void setPoiName(String poiName2) {
        this.poiName = poiName2;
    }

    final void setAoiName(String aoiName2) {
        this.aoiName = aoiName2;
    }

    final void setBuildingId(String buildingId2) {
        this.buildingId = buildingId2;
    }

    public final void setFloor(String floor2) {
        this.floor = floor2;
    }

    public final void setRoadName(String roadName2) {
        this.roadName = roadName2;
    }
}
