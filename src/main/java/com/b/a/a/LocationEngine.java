/*
 * Coordinates location requests: it keeps the list of registered requests, owns the EngineHandler
 * that delivers fixes to them, and starts a GPS locator and a network locator thread on demand.
 * startProvider adds a request and starts the sources. removeListener drops requests and, when the
 * list becomes empty, stops GPS updates and the network thread. EngineHandler reads and updates
 * requests, finishedRequests, lastFix and context directly.
 */
package com.b.a.a;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Vector;

public final class LocationEngine {
    boolean started = false;
    long time;
    private float minDistance = 10.0f;
    private long interval = 2000L;
    private EngineHandler handler = null;
    LocationReporter reporter;
    boolean keepRunning = true;
    NetworkLocator networkLocator = null;
    GpsLocator gpsLocator = null;
    Context context;
    LocationFix lastFix;
    LocationFix lastDetailedFix;
    private Thread networkThread;
    /**
     * Scratch list that EngineHandler fills with finished one-shot requests and empties after
     * removing them.
     */
    Vector<LocationRequest> finishedRequests = new Vector<>();
    Vector<LocationRequest> requests = null;
    boolean useGps = true;

    LocationEngine(Context context, LocationManager locationManager) {
        this.context = context;
        this.requests = new Vector<>();
        Looper myLooper = Looper.myLooper();
        if (myLooper == null) {
            this.handler = new EngineHandler(this, context.getMainLooper());
        } else {
            this.handler = new EngineHandler(this);
        }
        this.gpsLocator = new GpsLocator(context, locationManager, this.handler, this);
        this.networkLocator = new NetworkLocator(context, this.handler, this);
        this.started = false;
        this.keepRunning = true;
        this.useGps = true;
        this.reporter = new LocationReporter(this, context);
    }

    final void startProvider(LocationCallback locationCallback, String str) {
        this.interval = -1L;
        this.minDistance = 0.0f;
        if (locationCallback != null) {
            // Marked as an engine request, so EngineHandler passes it every fix, including ones
            // with a non-zero error code.
            LocationRequest request = new LocationRequest(locationCallback, true);
            this.requests.add(request);
        }
        if ("gps".equals(str)) {
            this.gpsLocator.start();
            return;
        }
        if ("lbs".equals(str)) {
            if (this.useGps) {
                this.gpsLocator.start();
            }
            this.networkLocator.prepare();
            this.keepRunning = true;
            // The network thread is created once and reused across calls until removeListener
            // interrupts it and clears the field.
            if (this.networkThread == null) {
                this.networkThread = new Thread(this.networkLocator);
                this.networkThread.start();
            }
        }
    }

    final void removeListener(LocationCallback locationCallback) {
        int size = this.requests.size();
        // Expects a non-null callback. On a removal both index and size step back so the element
        // shifted into that slot is checked: for [A, B, A], removing A checks A, B, then A,
        // leaving [B].
        int i2 = 0;
        while (i2 < size) {
            LocationRequest request = this.requests.get(i2);
            if (locationCallback.equals(request.callback)) {
                this.requests.remove(request);
                i2--;
                size--;
            }
            i2++;
        }
        if (this.gpsLocator != null && this.requests.size() == 0) {
            GpsLocator locator = this.gpsLocator;
            if (locator.listener != null) {
                locator.locationManager.removeUpdates(locator.listener);
            }
            this.started = false;
            this.keepRunning = false;
            if (this.networkThread != null) {
                this.networkThread.interrupt();
                this.networkThread = null;
            }
        }
    }
}
