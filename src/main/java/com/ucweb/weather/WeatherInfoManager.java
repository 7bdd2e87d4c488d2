/*
 * Holds a lazily created singleton that keeps a list of update listeners and passes each update
 * result to them. Creating the singleton posts a WeatherCacheCleaner, which later discards the
 * singleton together with its listeners. It also sends the current city, county and today's date
 * to a service action.
 */
package com.ucweb.weather;

import android.text.TextUtils;

import com.ucweb.base.TaskRunner;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.ServiceActions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class WeatherInfoManager {
    static WeatherInfoManager instance = null;

    final ArrayList<WeatherInfoListener> listeners = new ArrayList<WeatherInfoListener>();

    public static WeatherInfoManager getInstance() {
        if (WeatherInfoManager.instance == null) {
            WeatherInfoManager.instance = new WeatherInfoManager();
            TaskRunner.post(new WeatherCacheCleaner());
        }

        return WeatherInfoManager.instance;
    }

    /**
     * Does nothing without a current city. The county may be empty and is still sent, and the date
     * is formatted as yyyy-MM-dd. The attributes are set only when prepareAction succeeds, and the
     * action then runs asynchronously.
     */
    public static void saveCityInfo() {
        String province = ConfigManager.getInstance().getString("cur_city");
        if (!TextUtils.isEmpty(province)) {
            String city = ConfigManager.getInstance().getString("cur_county");
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (!TextUtils.isEmpty(date) && ServiceActions.prepareAction(32)) {
                ServiceActions.setStringAttribute(32, 294, province);
                ServiceActions.setStringAttribute(32, 295, city);
                ServiceActions.setStringAttribute(32, 296, date);
                ServiceActions.handleAsyncAction(32, 256);
            }
        }
    }

    private WeatherInfoManager() {
        super();
    }

    public final void addListener(WeatherInfoListener listener) {
        this.listeners.add(listener);
    }

    /**
     * The received flag is written only on the first success. Listeners are called in the order
     * they were added, duplicates included. A listener must not add listeners during the call,
     * because the ArrayList iterator would throw ConcurrentModificationException.
     */
    public final void notifyListeners(boolean success) {
        if (success && !ConfigManager.getInstance().getBool("received_weather_info")) {
            ConfigManager.getInstance().setBool("received_weather_info", true);
        }

        Iterator<WeatherInfoListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onUpdated(success);
        }
    }
}
