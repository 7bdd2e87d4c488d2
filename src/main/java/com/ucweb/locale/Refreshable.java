/*
 * Declares a single no-argument refresh callback for implementers to supply.
 */
package com.ucweb.locale;

public interface Refreshable {
    public void refresh();
}
