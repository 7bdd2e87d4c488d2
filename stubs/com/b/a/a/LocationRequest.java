// Stands in for the outside AMap location SDK (com.b.a.a), which is not served by any registry.
package com.b.a.a;

/**
 * One caller's wish for fixes. An interval of -1 asks for a single fix: the request is dropped
 * after its first delivery.
 */
final class LocationRequest {
    final LocationCallback callback;
    final boolean engineRequest;
    long interval = -1L;

    LocationRequest(LocationCallback callback, boolean engineRequest) {
        this.callback = callback;
        this.engineRequest = engineRequest;
    }
}
