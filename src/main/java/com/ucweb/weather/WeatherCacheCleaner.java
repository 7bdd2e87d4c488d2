/*
 * Once TaskRunner runs it, it drops the WeatherInfoManager singleton and clears its listener list.
 * The next getInstance call then builds a fresh manager.
 */
package com.ucweb.weather;

import com.ucweb.base.Task;

final class WeatherCacheCleaner extends Task {
    @Override
    public final boolean execute() {
        if (WeatherInfoManager.instance != null) {
            WeatherInfoManager.instance.listeners.clear();
            WeatherInfoManager.instance = null;
        }

        return false;
    }
}
