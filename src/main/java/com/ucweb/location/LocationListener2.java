/*
 * The three outcomes of one location request: failure, a result, or no result.
 */
package com.ucweb.location;

public interface LocationListener2 {
	public void onFailure();
	public void onResult(LocationInfo location);
	public void onNoResult();
}
