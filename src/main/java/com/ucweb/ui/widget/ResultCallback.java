/*
 * A single-method callback that hands one untyped result object to its receiver.
 */
package com.ucweb.ui.widget;

public interface ResultCallback {
    void onResult(Object obj);
}
