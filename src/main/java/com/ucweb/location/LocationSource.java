/*
 * Keys selecting which provider LocationProviderFactory builds and caches.
 */
package com.ucweb.location;

public enum LocationSource {
	GaoDe,
    System,
    SystemInfo,
    CPParam
}
