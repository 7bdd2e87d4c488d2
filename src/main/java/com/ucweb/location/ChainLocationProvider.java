/*
 * Tries providers in the order they were added until one reports a result; each provider gets a
 * fresh ChainListener, which calls requestNext on failure or no result.
 */
package com.ucweb.location;

import java.util.ArrayList;
import java.util.List;

public final class ChainLocationProvider extends LocationProvider {
    private List<LocationProvider> providers = new ArrayList<LocationProvider>();
    private int index = -1;
    LocationListener2 listener;

	public void addProvider(LocationProvider provider) {
        providers.add(provider);
    }

	@Override
	public void requestLocation(LocationListener2 listener) {
        this.listener = listener;
        index = 0;
        requestNext();
    }

    final void requestNext() {
        // Once every provider is used up, or if none were added, the caller gets onNoResult.
        if (index >= providers.size()) {
            listener.onNoResult();
        } else {
            LocationProvider provider = providers.get(index++);
            provider.requestLocation(new ChainListener(this));
        }
    }
}
