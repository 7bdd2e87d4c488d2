/*
 * Keeps the user's current location (country, province, city, county) and a location type as one
 * shared instance, loaded from ConfigManager when it is created and written back by saveLocation.
 * A picker drives it level by level: setStep loads the row list for a level through QueryBuilder,
 * then selectRegion takes a row index from that list, updates the matching fields and notifies
 * every registered ModelObserver. County rows are loaded separately by loadCountyList(true) after
 * setStep(SelectCounty) has cleared them. A LocationResetTask registered on first creation later
 * discards the instance.
 */
package com.ucweb.model;

import android.text.TextUtils;

import com.ucweb.bridge.DBBridge;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.ReportLogger;
import com.ucweb.base.TaskRunner;

import java.util.ArrayList;

public final class LocationModel {
    /**
     * Package-visible so LocationResetTask can clear it; null until the first getInstance call.
     */
    static LocationModel instance = null;
    private RowSet provinceList;
    private RowSet cityList;
    private RowSet countyList;
    /**
     * In memory an unselected county is "----"; in config it is stored as an empty string.
     */
    private String country, province, city, county;
    private int locationType;
    /**
     * Current selection level; it decides which list selectRegion indexes and which observer
     * callback fires.
     */
    private SelectionLevel step;
    ArrayList<ModelObserver> listeners;

    private LocationModel() {
        step = SelectionLevel.None;
        listeners = new ArrayList<>();
        loadLocation();
    }

    public static LocationModel getInstance() {
        if (instance == null) {
            instance = new LocationModel();
            // Registered only when a new instance is built, so each instance gets one reset task.
            TaskRunner.register(new LocationResetTask());
        }
        return instance;
    }

    public final void loadLocation() {
        country = ConfigManager.getInstance().getString("cur_country");
        province = ConfigManager.getInstance().getString("cur_province");
        city = ConfigManager.getInstance().getString("cur_city");
        county = ConfigManager.getInstance().getString("cur_county");
        // "----" marks that no county is selected
        county = TextUtils.isEmpty(county) ? "----" : county;
        locationType = ConfigManager.getInstance().getInt("location_type");
    }

    /**
     * True when the type was changed with setLocationType but not yet saved, or when the stored
     * value changed since loadLocation.
     */
    public final boolean isLocationTypeChanged() {
        return locationType != ConfigManager.getInstance().getInt("location_type");
    }

    /**
     * The county "----" is compared as "" because saveLocation stores it that way, so a fresh load
     * with no county reports no change.
     */
    public final boolean hasLocationChanged() {
        return !TextUtils.equals(country, ConfigManager.getInstance().getString("cur_country"))
                || !TextUtils.equals(province, ConfigManager.getInstance().getString("cur_province"))
                || !TextUtils.equals(city, ConfigManager.getInstance().getString("cur_city"))
                || !TextUtils.equals("----".equals(county) ? "" : county, ConfigManager.getInstance().getString("cur_county"));
    }

    public final void saveLocation() {
        ConfigManager.getInstance().setString("cur_country", country);
        ConfigManager.getInstance().setString("cur_province", province);
        ConfigManager.getInstance().setString("cur_city", city);
        String c = "----".equals(county) ? "" : county;
        ConfigManager.getInstance().setString("cur_county", c);
        ConfigManager.getInstance().setInt("location_type", locationType);
    }

    public final String getProvince() {
        return province;
    }

    public final String getCity() {
        return city;
    }

    public final String getCounty() {
        return county;
    }

    public final int getLocationType() {
        return locationType;
    }

    public final void setLocationType(int t) {
        locationType = t;
    }

    /**
     * Lists are loaded here rather than in selectRegion, so a level must be set before its rows
     * are picked.
     */
    public final void setStep(SelectionLevel v) {
        step = v;
        switch (step) {
            case SelectProvince:
                // The province list (the rows below the table's root) is loaded only once and kept
                // for later visits.
                if (provinceList == null) {
                    provinceList = QueryBuilder.of(72).whereInt(4, 3, DBBridge.getRootId(72)).execute();
                }
                break;
            case SelectCity: {
                // firstRecordId gives -1 when no row matches the province; cityList then keeps
                // whatever it held before.
                int rec = QueryBuilder.of(72).from(3).whereString(395, 9, province).execute().firstRecordId();
                if (rec != -1) {
                    cityList = QueryBuilder.of(72).whereInt(4, 3, rec).execute();
                }
                break;
            }
            case SelectCounty:
                // Cleared so that getCountyList returns null until loadCountyList(true) reloads it
                // for the current city.
                countyList = null;
                ReportLogger.getInstance();
                ReportLogger.logReport(country, province, city);
                break;
            default:
                break;
        }
    }

    public final RowSet getProvinceList() {
        return provinceList;
    }

    public final RowSet getCityList() {
        return cityList;
    }

    public final RowSet getCountyList() {
        return countyList;
    }

    /**
     * With refresh false nothing happens. Observers get onResume only while the step is still
     * SelectCounty, and they are told even when no city row was found and the list stayed null.
     */
    public final void loadCountyList(boolean refresh) {
        if (refresh) {
            // The city is looked up among the rows below the chosen province, as a city may share
            // its name with a province (Beijing) or a city of another province.
            int parent = QueryBuilder.of(72).from(3).whereString(395, 9, province).execute().firstRecordId();
            int rec = QueryBuilder.of(72).from(3).whereInt(4, 3, parent).whereString(395, 9, city).execute().firstRecordId();
            if (rec != -1) {
                countyList = QueryBuilder.of(72).whereInt(4, 3, rec).execute();
            }
            if (step == SelectionLevel.SelectCounty) {
                for (ModelObserver observer : listeners) {
                    observer.onResume();
                }
            }
        }
    }

    /**
     * Picking the value already held does nothing and notifies nobody. A new province resets the
     * city to that row's column 394 value and the county to "----", then fires onStart. A new city
     * resets the county and fires onStop. A new county fires onPause. The index must be valid for
     * the list loaded by setStep.
     */
    public final void selectRegion(int index) {
        switch (step) {
            case SelectProvince: {
                RowReader row = provinceList.getRow(index);
                String value = row.getString(395);
                if (!TextUtils.equals(value, province)) {
                    province = value;
                    city = row.getString(394);
                    county = "----";
                    for (ModelObserver observer : listeners) {
                        observer.onStart();
                    }
                }
                break;
            }
            case SelectCity: {
                String value = cityList.getRow(index).getString(395);
                if (!TextUtils.equals(value, city)) {
                    city = value;
                    county = "----";
                    for (ModelObserver observer : listeners) {
                        observer.onStop();
                    }
                }
                break;
            }
            case SelectCounty: {
                String value = countyList.getRow(index).getString(395);
                if (!TextUtils.equals(value, county)) {
                    county = value;
                    for (ModelObserver observer : listeners) {
                        observer.onPause();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    public final void addListener(ModelObserver observer) {
        // There is no duplicate check, so an observer added twice is notified twice for each
        // change.
        listeners.add(observer);
    }
}
