// Stands in for the outside AMap location SDK (com.b.a.a), which is not served by any registry.
package com.b.a.a.a;

/**
 * Status of a fix: error code 0 means the fix is valid.
 */
public final class LocationExtras {
    public static final int ERROR_NO_FIX = 1;
    private final int errorCode;

    public LocationExtras() {
        this(0);
    }

    public LocationExtras(int errorCode) {
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
