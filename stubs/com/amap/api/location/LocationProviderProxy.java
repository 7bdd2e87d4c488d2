// Stands in for the outside AMap location SDK (com.amap.api.location), which is not served by any registry.
package com.amap.api.location;

/**
 * A location provider of the SDK; LocationHelper only keeps them by name.
 */
public final class LocationProviderProxy {
}
