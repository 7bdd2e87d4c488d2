/*
 * Location fields read by listeners; providers that lack a field return null or -1.
 */
package com.ucweb.location;

public interface LocationInfo {
    public String getCountryCode();

    public String getProvince();

    public String getCity();

    public double getLongitude();

    public double getLatitude();
}
