// Stands in for the outside AMap location SDK (com.b.a.a), which is not served by any registry.
package com.b.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.b.a.a.LocationFix;

/**
 * Keeps the last fix in the SDK's own preferences file.
 */
public final class LocationStore {
    private static final String FILE = "com.b.a.a.last_fix";

    private LocationStore() {
    }

    public static void save(Context context, LocationFix fix) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        editor.putString("latitude", String.valueOf(fix.getLatitude()));
        editor.putString("longitude", String.valueOf(fix.getLongitude()));
        editor.putLong("time", fix.getTime());
        editor.putString("province", fix.getProvince());
        editor.putString("city", fix.getCity());
        editor.putInt("error", fix.getLocationExtras().getErrorCode());
        editor.apply();
    }
}
