/*
 * Keeps weather data current on an hourly cycle driven by UiHandler. start requests weather at
 * once when none has been received or the configured cycle has passed since
 * weather_last_update_time, then schedules WeatherRefreshTask for an hour later. requestWeather
 * either asks LocationManager2 for a position, which LocationCallback turns into a city before
 * redrawing, or redraws with the stored city, and it records the request time.
 */
package com.ucweb.controller;

import android.text.TextUtils;

import com.ucweb.location.LocationManager2;
import com.ucweb.message.MessageHandler;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.weather.WeatherInfoManager;

public final class WeatherController {
    
    /**
     * Set by start; until then refreshIfStale does nothing.
     */
    private boolean initialized = false;
    private MessageHandler handler;
    /**
     * One shared task instance, so scheduleRefresh can remove the pending run before posting it
     * again.
     */
    private Runnable refreshTask = new WeatherRefreshTask(this);

    public WeatherController(MessageHandler handler) {
        this.handler = handler;
    }
    
    public final void start() {
        boolean refresh;
        long current = System.currentTimeMillis();
        
        if (!ConfigManager.getInstance().getBool("received_weather_info")) {
            refresh = true;
            
        } else {
            // The cycle is in minutes, so 30 gives 1,800,000 ms. A missing or unparsable value
            // falls back to 60 minutes. A value of 0 gives interval 0, which never
            // refreshes here.
            long cycle = readLongPref("getpositoncycle");
            if (cycle < 0) {
                cycle = 60;
            }
            long interval = 1000 * 60 * cycle;
            // With no recorded update time readLongPref gives -1, so any positive interval counts
            // as elapsed.
            if (interval > 0 && current - readLongPref("weather_last_update_time") > interval) {
                refresh = true;
                
            } else {
                refresh = false;
            }
        }
        
        if (refresh) {
            requestWeather();
        }

        initialized = true;
        scheduleRefresh(false);
    }
    
    public final boolean refreshIfStale() {
        if (initialized) {
            // More than an hour since the last request triggers an immediate request and restarts
            // the hourly timer; the method returns true in every case.
            if (System.currentTimeMillis() - readLongPref("weather_last_update_time") > 60 * 60 * 1000) {
                scheduleRefresh(true);
            }
        }
        return true;
    }
    
    public final void forceRefresh() {
        scheduleRefresh(true);
    }
    
    /**
     * Returns -1 for a missing, empty or non-numeric value, and callers treat -1 as unknown.
     */
    private static long readLongPref(String key) {
        long update = -1;
        String str = ConfigManager.getInstance().getString(key);
        if (!TextUtils.isEmpty(str)) {
            try {
                update = Long.parseLong(str);
                
            } catch (Exception e) {
                update = -1;
            }
        }
        return update;
    }
    
    private void scheduleRefresh(boolean immediate) {
        if (immediate) {
            requestWeather();
        }
        UiHandler.remove(refreshTask);
        UiHandler.postDelayed(refreshTask, 60 * 60 * 1000);
    }
    
    final void requestWeather() {
        // Only location_type 0 requests a fresh position; any other value redraws with the stored
        // city.
        boolean autoLocation = ConfigManager.getInstance().getInt("location_type") == 0;
        if (autoLocation) {
            LocationManager2.getInstance().requestLocation(new LocationCallback(this));
            
        } else {
            refreshWeatherDisplay();
        }
        
        // The time is stored when the request is made, not when a location arrives, so a failed
        // lookup still delays the next refresh.
        ConfigManager.getInstance().setString("weather_last_update_time", String.valueOf(System.currentTimeMillis()));
    }
    
    final void refreshWeatherDisplay() {
        WeatherInfoManager.getInstance().saveCityInfo();
        // Message 1176 is sent with a null payload after the city info is saved.
        handler.handleMessage(1176, null, null);
    }
}
