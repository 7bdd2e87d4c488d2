/*
 * Lazily created singleton that builds one provider chain on the first request and reuses it for
 * every later request. Creating the instance also submits a task that clears it.
 */
package com.ucweb.location;

import com.ucweb.base.TaskRunner;

public final class LocationManager2 {
    static LocationManager2 instance;
    private LocationProviderFactory factory;
    private LocationProvider locationChain;

    private LocationManager2() {
    	factory = new LocationProviderFactory();
    }

    public static LocationManager2 getInstance() {
        if (instance == null) {
            instance = new LocationManager2();
            TaskRunner.submit(new ManagerResetTask());
        }
        return instance;
    }
        
    public final void requestLocation(LocationListener2 listener) {
		if (locationChain == null) {
			ChainLocationProvider chain = new ChainLocationProvider();
			LocationProvider gaodeProvider = factory.getProvider(LocationSource.GaoDe);
			// Only the LocationHelper-backed provider is initialised, which sets its 10-second
			// timeout; the order providers are added is the order they are tried.
			gaodeProvider.init();
			chain.addProvider(gaodeProvider);
			chain.addProvider(factory.getProvider(LocationSource.CPParam));
			chain.addProvider(factory.getProvider(LocationSource.SystemInfo));
			locationChain = chain;
		}
		locationChain.requestLocation(listener);
	}
}
