/*
 * Applies a weather update result to the owning WeatherView. It stops the icon loop and switches
 * between showing the weather content and the alert icon. On success it reloads and shows the
 * view; on failure it shows a city name.
 */
package com.ucweb.weather;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.prefs.ConfigManager;

final class WeatherInfoUpdateListener implements WeatherInfoListener {
    final WeatherView owner;

    WeatherInfoUpdateListener(WeatherView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onUpdated(boolean success) {
        this.owner.flipping = false;
        this.owner.weatherContent.setVisibility(success ? View.VISIBLE : View.INVISIBLE);
        this.owner.alertIcon.setVisibility(success ? View.INVISIBLE : View.VISIBLE);
        if (success) {
            this.owner.reload();
            this.owner.setVisibility(View.VISIBLE);
        } else {
            // The label uses the county and falls back to the city when the county is empty.
            String city = ConfigManager.getInstance().getString("cur_county");
            String state = TextUtils.isEmpty(city) ? ConfigManager.getInstance().getString("cur_city") : city;
            this.owner.cityText.setText(state);
        }
    }
}
