/*
 * A themed, vertically centred row used for each of WeatherView's three cells.
 */
package com.ucweb.weather;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ucweb.theme.ResourceHolder;

final class WeatherRow extends LinearLayout {
    final WeatherView owner;

    public WeatherRow(WeatherView owner, Context context) {
        super(context);

        this.owner = owner;

        this.setGravity(Gravity.CENTER_VERTICAL);
        this.refreshTheme();
        // While WeatherView is still being built its weatherRecord is null, so this refresh
        // returns at once without touching views that do not exist yet.
        owner.refresh();
    }

    public final void refreshTheme() {
        this.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(196209208));
        // Padding follows the background, because setting a background can reset the padding.
        this.setPadding(WeatherView.horizontalPadding, WeatherView.verticalPadding, WeatherView.horizontalPadding, WeatherView.verticalPadding);
    }
}
