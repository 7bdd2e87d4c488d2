/*
 * Groups a name, a list of LocationInfo entries and LocationExtras; the setters are
 * package-private, and setInfos keeps the caller's list itself.
 */
package com.b.a.a;

import com.b.a.a.a.LocationExtras;

import java.util.List;

public final class LocationRecord {
    private List<LocationInfo> infos;
    private String name;
    private LocationExtras extras;

    final void setExtras(LocationExtras locationExtras) {
        this.extras = locationExtras;
    }

    final void setName(String str) {
        this.name = str;
    }

    final void setInfos(List<LocationInfo> list) {
        this.infos = list;
    }
}
