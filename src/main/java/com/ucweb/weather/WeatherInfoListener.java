/*
 * Callback told whether a weather info update succeeded.
 */
package com.ucweb.weather;

public interface WeatherInfoListener {

    void onUpdated(boolean success);
}
