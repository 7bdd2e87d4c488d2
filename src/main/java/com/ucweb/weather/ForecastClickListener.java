/*
 * Handles taps on the forecast cell. Like DetailClickListener, it sends message 1121 with the
 * record's field 383 in slot 6, and it ignores taps before a record is loaded.
 */
package com.ucweb.weather;

import android.view.View;

import com.ucweb.base.Message2;

final class ForecastClickListener implements View.OnClickListener {
    final WeatherView owner;

    ForecastClickListener(WeatherView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if(this.owner.weatherRecord != null) {
            this.owner.messageHandler.handleMessage(1121, Message2.obtain().set(6, this.owner.weatherRecord.getString(383)), null);
        }
    }
}
