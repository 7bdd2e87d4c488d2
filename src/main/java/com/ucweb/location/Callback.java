/*
 * Single completion hook; GaoDeLocationProvider requests use it to cancel their pending timeout.
 */
package com.ucweb.location;

public interface Callback {
    public void onDone();
}
