/*
 * Handles taps on the city cell by sending message 1126 to the owner's handler, with no payload
 * and no record check.
 */
package com.ucweb.weather;

import android.view.View;

final class WeatherClickListener implements View.OnClickListener {
    final WeatherView owner;

    WeatherClickListener(WeatherView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.messageHandler.handleMessage(1126, null, null);
    }
}
