/*
 * Hourly UiHandler runnable that requests weather only when main_state is 1, then posts itself
 * again for an hour later, so the cycle continues whatever the state is.
 */
package com.ucweb.controller;

import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.handler.UiHandler;

final class WeatherRefreshTask implements Runnable {
    final WeatherController owner;

    WeatherRefreshTask(WeatherController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int state = ConfigManager.getInstance().getInt("main_state");
        if (state == 1) {
            owner.requestWeather();
        }
        UiHandler.postDelayed(this, 60 * 60 * 1000);
    }
}
