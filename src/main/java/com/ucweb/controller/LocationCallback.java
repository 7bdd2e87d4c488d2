/*
 * Receives a location for WeatherController and matches its province and city against table 72.
 * When both match, it stores the country, the matched names and the scaled coordinates in
 * ConfigManager, then reloads LocationModel and redraws the weather. Failures, empty results and
 * unmatched places store nothing.
 */
package com.ucweb.controller;

import android.text.TextUtils;

import com.ucweb.location.LocationInfo;
import com.ucweb.location.LocationListener2;
import com.ucweb.model.LocationModel;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.RowReader;
import com.ucweb.prefs.ConfigManager;

import java.math.BigDecimal;

final class LocationCallback implements LocationListener2 {
    final WeatherController owner;

    LocationCallback(WeatherController owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onNoResult() {
    }

    @Override
    public final void onResult(LocationInfo location) {
        String[] cc = resolveCity(location);
        if (cc == null) {
            return;
        }
        // A null country code is stored as an empty string, and the county is always cleared.
        ConfigManager.getInstance().setString("cur_country", (location.getCountryCode() == null) ? "" : location.getCountryCode());
        ConfigManager.getInstance().setString("cur_province", cc[0]);
        ConfigManager.getInstance().setString("cur_city", cc[1]);
        ConfigManager.getInstance().setString("cur_county", "");
        
        // Each coordinate is stored only when it is positive, so zero or negative values keep the
        // old preference; degrees are scaled by 360000, for example 30.5 becomes "10980000".
        if (location.getLongitude() > 0) {
            ConfigManager.getInstance().setString("cur_longitude", new BigDecimal(location.getLongitude() * 360000.0D).toString());
        }
        if (location.getLatitude() > 0) {
            ConfigManager.getInstance().setString("cur_latitude", new BigDecimal(location.getLatitude() * 360000.0D).toString());
        }

        LocationModel.getInstance().loadLocation();
        this.owner.refreshWeatherDisplay();
    }

    // Maps the reported province and city onto the names stored in table 72.
    private static String[] resolveCity(final LocationInfo location) {
        String result[] = {location.getProvince(), location.getCity()};
        // An empty province or city ends the lookup with null.
        if (result.length != 2 || TextUtils.isEmpty(result[0]) || TextUtils.isEmpty(result[1])) {
            return null;
        }
        
        // Column 395 of each row is tested as a substring of the reported province. On a hit, rows
        // filtered by whereInt(4, 3, ...) on that row's column 3 are tested against the city, and
        // the first city match wins. Example: "Guangdong Province" contains "Guangdong", and the
        // stored names replace the reported ones.
        for (RowReader rr : QueryBuilder.of(72).execute()) {
            if (result[0].contains(rr.getString(395))) {
                for (RowReader rr2 : QueryBuilder.of(72).whereInt(4, 3, rr.getInt(3)).execute()) {
                    if (result[1].contains(rr2.getString(395))) {
                        result[0] = rr.getString(395);
                        result[1] = rr2.getString(395);
                        return result;
                    }
                }
            }
        }
        // No matching province and city pair gives null, so onResult stores nothing.
        return null;
    }
}
