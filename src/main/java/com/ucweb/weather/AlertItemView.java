/*
 * Shows one alert page: a "!" badge whose background depends on the record's alert type, followed
 * by the alert title with a localized suffix. It starts invisible, and AlertFlipper's
 * showCurrentPage decides when it is shown. Both refresh methods read the record, so setRecord
 * reruns them after assigning it.
 */
package com.ucweb.weather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.RowReader;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DrawableTintUtil;

final class AlertItemView extends LinearLayout {
    private RowReader record;
    final WeatherView owner;
    private TextView titleText;
    private TextView contentText;

    public AlertItemView(WeatherView owner, Context context) {
        super(context);
        final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

        this.owner = owner;

        this.titleText = new TextView(context);
        this.contentText = new TextView(context);

        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, WeatherView.smallTextSize);
        this.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, WeatherView.iconSize);

        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        this.addView(this.titleText);

        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layout.leftMargin = WeatherView.iconTextMargin;
        this.addView(this.contentText, layout);

        // No record is set yet, so only colours and the "!" text are applied here.
        this.refreshTheme();
        this.refreshText();
        this.setVisibility(INVISIBLE);
    }

    public final void refreshTheme() {
        Theme theme = ResourceHolder.getSharedInstance();

        this.contentText.setTextColor(theme.getColor(1928819728));

        this.titleText.setTextColor(theme.getColor(1928819728));

        if (this.record != null) {
            int type = -1;
            try {
                // A missing or non-numeric type leaves -1, for which AlertIconMap has no entry.
                type = Integer.parseInt(this.record.getString(388));
            } catch (Exception e) {

            }

            Drawable bg = WeatherView.getAlertDrawable(type);
            // Clearing the filter in day mode removes a dim left on the same drawable by an
            // earlier call.
            if (ConfigManager.getInstance().getBool("night_mode")) {
                DrawableTintUtil.applyDimFilter(bg);
            } else {
                DrawableTintUtil.clearColorFilter(bg);
            }
            this.titleText.setBackgroundDrawable(bg);
            // Padding is set after the background, because setting a background can replace the
            // view's padding with the drawable's own.
            this.titleText.setPadding(WeatherView.alertPaddingHorizontal, WeatherView.alertPaddingTop, WeatherView.alertPaddingHorizontal, WeatherView.alertPaddingBottom);
        }
    }

    public final void refreshText() {
        this.titleText.setText("!");
        if (this.record != null) {
            String title = this.record.getString(387);
            // The suffix is added only to a non-empty title; a null or empty title is shown as it
            // is.
            title = !TextUtils.isEmpty(title) ? title + ResourceStore.getInstance().getString("alert_suffix", "alert") : title;
            this.contentText.setText(title);
        }
    }

    public final void setRecord(RowReader record) {
        this.record = record;
        this.refreshTheme();
        this.refreshText();
    }
}
