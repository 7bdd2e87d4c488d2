/*
 * Contract with a single no-argument release method for implementers.
 */
package com.ucweb.model;

public interface Releasable {
    public void release();
}
