/*
 * Base for location sources; init is an optional no-op hook that runs before requesting.
 */
package com.ucweb.location;

abstract public class LocationProvider {
	public void init() {

	}
	
	abstract public void requestLocation(LocationListener2 listener);

}
