/*
 * Holds one pending geolocation prompt until the user answers.
 */
package com.ucweb.util;

import android.webkit.GeolocationPermissions;

public final class GeolocationRequest {
    
    private String origin;
    private GeolocationPermissions.Callback callback;

    public final void setOrigin(String aOrigin) {
        origin = aOrigin;
    }
    
    public final void setCallback(GeolocationPermissions.Callback aCallback) {
        callback = aCallback;
    }
    
    /**
     * Needs both origin and callback to be set. It answers once with retain set to true, then
     * clears both, so repeat calls do nothing until both are set again.
     */
    public final void resolvePermission(boolean allow) {
        if (callback != null && origin != null) {
            callback.invoke(origin, allow, true);
            callback = null;
            origin = null;
        }
    }
}
