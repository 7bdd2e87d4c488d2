/*
 * Callback run when a page flip animation ends.
 */
package com.ucweb.weather;

public interface FlipListener {

    void onFinished();
}
