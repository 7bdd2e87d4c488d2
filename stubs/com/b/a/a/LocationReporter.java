// Stands in for the outside AMap location SDK (com.b.a.a), which is not served by any registry.
package com.b.a.a;

import android.content.Context;

import com.b.a.a.a.LocationStore;

/**
 * The SDK's fix reporting. Mode 0 (the default) reports nothing; modes 1 ("base") and 2 ("all")
 * report each fix. With no AMap server to send to, a report is kept as the stored last fix.
 */
final class LocationReporter {
    final LocationEngine engine;
    final Context context;
    LocationCallback listener;
    int reportMode;
    String reportOptions;

    LocationReporter(LocationEngine engine, Context context) {
        this.engine = engine;
        this.context = context;
    }

    void report(LocationFix fix, String level, String options) {
        LocationStore.save(context, fix);
    }
}
