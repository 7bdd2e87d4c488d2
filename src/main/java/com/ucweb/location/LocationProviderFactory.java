/*
 * Creates each provider kind on first request and caches it in a static map, so every factory
 * instance shares the same provider objects.
 */
package com.ucweb.location;

import java.util.HashMap;
import java.util.Map;

public final class LocationProviderFactory {
    private static Map<LocationSource, LocationProvider> providers = new HashMap<LocationSource, LocationProvider>();

    public static LocationProvider getProvider(LocationSource source) {
        LocationProvider provider = providers.get(source);
        if (provider == null) {
        	switch (source) {
        	case GaoDe:
        		provider = new GaoDeLocationProvider();
        		break;
        	case System:
        		provider = new SystemLocationProvider();
        		break;
        	case SystemInfo:
        		provider = new CachedLocationProvider();
        		break;
        	case CPParam:
        		provider = new CpParamProvider();
        		break;
        	}
        	// Only created providers are cached; a null source throws NullPointerException at the
        	// switch.
        	if (provider != null) {
        		providers.put(source, provider);
        	}
        }
        return provider;
    }


}
