/*
 * Location listener that also receives enriched LocationFix results through onLocation.
 */
package com.b.a.a;

import android.location.LocationListener;

public interface LocationCallback extends LocationListener {
    void onLocation(LocationFix fix);
}
