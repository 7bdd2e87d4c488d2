/*
 * Timeout action that stops LocationHelper updates for one adapter, then reports failure through
 * it so a chain moves on.
 */
package com.ucweb.location;

final class TimeoutTask implements Runnable {
    final GaoDeLocationProvider provider;
    LocationCallbackAdapter adapter;

    public TimeoutTask(GaoDeLocationProvider provider, LocationCallbackAdapter adapter) {
        this.provider = provider;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        provider.locationClient.removeUpdates(adapter);
        adapter.notifyFailure();
    }
}
