/*
 * Completion hook that cancels the pending TimeoutTask registered for its listener, so a location
 * that arrives in time is not followed by a failure.
 */
package com.ucweb.location;

import com.ucweb.ui.handler.UiHandler;

final class ProviderTimeoutCallback implements Callback {
    final GaoDeLocationProvider provider;
    final LocationListener2 listener;

    ProviderTimeoutCallback(GaoDeLocationProvider provider, LocationListener2 listener) {
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public final void onDone() {
    	TimeoutTask task = provider.pendingTasks.get(listener);
        UiHandler.removeCallbacks(task);
    }
}
