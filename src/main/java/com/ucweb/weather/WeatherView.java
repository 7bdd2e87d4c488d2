/*
 * Shows a compact weather strip with three parts. A city cell comes first. The middle area holds
 * temperature, a weather-code icon, a description and a flipper that cycles the AQI row with any
 * alerts. Last comes an icon cell that animates when tapped. reload takes the first weather record
 * and rebuilds the alerts; refresh then fills the texts, and onThemeChanged sets colours and
 * record-dependent drawables. A successful update reruns this path through
 * WeatherInfoUpdateListener. Taps become messages to the given MessageHandler, and the view stays
 * GONE until a record is found.
 */
package com.ucweb.weather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.RowReader;
import com.ucweb.model.RowSet;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.DrawableTintUtil;

import java.util.ArrayList;

public class WeatherView extends LinearLayout implements DialogHost {

    /**
     * Padding of each cell and of the alert flipper.
     */
    static final int verticalPadding = DensityUtil.dpToPx(10);

    static final int horizontalPadding = DensityUtil.dpToPx(12);

    /**
     * Computed once at class load, so a later change in the below-large-size check is not picked up.
     */
    private static final int topMargin = DensityUtil.dpToPx(DisplayUtil.isBelowLargeSize() ? 28 : 35);
    private static final int paddingStart = DensityUtil.dpToPx(20);
    private static final int paddingEnd = DensityUtil.dpToPx(20);

    static final int iconTextMargin = DensityUtil.dpToPx(12);

    /**
     * Serves as the text size of most labels as well as the pixel size of the small icons.
     */
    static final int iconSize = DensityUtil.dpToPx(32);

    /**
     * Pixel size of the alert icon and of the weather-code icon.
     */
    private static final int largeIconSize = DensityUtil.dpToPx(50);

    /**
     * Text size of the AQI value and of the alert "!" badge.
     */
    static final int smallTextSize = DensityUtil.dpToPx(28);

    static final int alertPaddingHorizontal = DensityUtil.dpToPx(12);
    static final int alertPaddingTop = DensityUtil.dpToPx(-4);
    static final int alertPaddingBottom = DensityUtil.dpToPx(-3);

    /**
     * Holds cells in the order cellZero, cellOne, cellTwo, which bindClickListeners and
     * onThemeChanged walk.
     */
    private ArrayList<WeatherRow> cellViews = new ArrayList<WeatherRow>();
    private OnClickListener cellZeroListener = new WeatherClickListener(this);
    private OnClickListener cellTwoListener = new ForecastClickListener( this);
    private OnClickListener alertClickListener = new DetailClickListener( this);
    private OnClickListener cellOneListener = new IconClickListener( this);

    /**
     * First row of the weather query, null until reload finds one; refresh, onThemeChanged and the
     * record-based click listeners all check it.
     */
    RowReader weatherRecord;
    /**
     * Alert rows written by AlertFlipper.reload, null when there are none.
     */
    RowSet weatherRecordList;

    MessageHandler messageHandler;

    private ImageView iconView;
    TextView cityText;
    private TextView tempText;

    private ImageView aqiIcon;
    private TextView descriptionText;
    private TextView aqiText;
    private TextView aqiLevelText;
    private LinearLayout aqiRow;

    ImageView weatherIcon;

    /**
     * Overlaid at the left of the middle area. It is visible after a failed update and hidden
     * after a success or a reload that finds a record.
     */
    ImageView alertIcon;
    private FrameLayout alertContainer;
    AlertFlipper alertFlipper;
    LinearLayout weatherContent;

    /**
     * Built on the first icon tap; while flipping is true, FlipLoopListener restarts it.
     */
    Animator flipAnimation;
    boolean flipping;

    public WeatherView(Context context, MessageHandler handler) {
        super(context);
        final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
        final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

        this.messageHandler = handler;

        iconView = new ImageView(getContext());
        cityText = new TextView(getContext());
        tempText = new TextView(getContext());

        aqiIcon = new ImageView(getContext());
        descriptionText = new TextView(getContext());
        aqiText = new TextView(getContext());
        aqiLevelText = new TextView(getContext());

        weatherIcon = new ImageView(getContext());
        alertIcon = new ImageView(getContext());

        tempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        cityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        aqiLevelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        aqiText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

        aqiRow = new LinearLayout(getContext());
        aqiRow.setGravity(Gravity.CENTER_VERTICAL);

        WeatherRow cellZero = new WeatherRow(this, getContext());
        alertContainer = new FrameLayout(getContext());
        WeatherRow cellOne = new WeatherRow(this, getContext());
        WeatherRow cellTwo = new WeatherRow(this, getContext());

        alertFlipper = new AlertFlipper(this, getContext());
        alertFlipper.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        weatherContent = new LinearLayout(getContext());
        weatherContent.setGravity(Gravity.CENTER_VERTICAL);

        // This params object is shared by four children, so changing it changes all of them.
        LinearLayout.LayoutParams layoutWrap1 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layoutWrap1.leftMargin = iconTextMargin;

        // Zero width with weight 1. It is shared by cellTwo inside weatherContent and by
        // alertContainer inside this view, and each takes the space left in its row.
        LinearLayout.LayoutParams layoutMatch1 = new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1);

        cellZero.addView(iconView);
        cellZero.addView(cityText, layoutWrap1);

        cellTwo.addView(tempText);

        cellTwo.addView(aqiIcon, layoutWrap1);
        cellTwo.addView(descriptionText, layoutWrap1);

        aqiRow.addView(aqiText);
        aqiRow.addView(aqiLevelText, layoutWrap1);
        // aqiRow must be the flipper's first child, because AlertFlipper.reload keeps child 0 and
        // removes the rest.
        alertFlipper.addView(aqiRow);

        weatherContent.addView(cellTwo, layoutMatch1);
        weatherContent.addView(alertFlipper);

        // alertIcon sits on top of weatherContent in the same frame; WeatherInfoUpdateListener
        // shows one of them and hides the other.
        alertContainer.addView(weatherContent, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER_VERTICAL));
        alertContainer.addView(alertIcon, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        cellOne.addView(weatherIcon);

        addView(cellZero);
        addView(alertContainer, layoutMatch1);
        addView(cellOne);

        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        layout.topMargin = topMargin;
        setLayoutParams(layout);
        setPadding(paddingStart, 0, paddingEnd, 0);

        // Hidden until reload finds a record or an update succeeds.
        setVisibility(View.GONE);
        setGravity(Gravity.CENTER_VERTICAL);

        // These ids choose each cell's listener in bindClickListeners.
        cellZero.setId(0);
        cellOne.setId(1);
        cellTwo.setId(2);

        cellViews.add(cellZero);
        cellViews.add(cellOne);
        cellViews.add(cellTwo);

        // Binding also registers the update listener. With no record yet, onThemeChanged and
        // refresh apply only the parts that need no record, and reload then loads the record and
        // runs both again.
        this.bindClickListeners();
        this.onThemeChanged();
        this.refresh();

        this.reload();
    }

    /**
     * Assigns listeners by cell id: 0 sends the city message, 1 animates the icon and 2 sends the
     * forecast message. Any other id gets null, which clears its listener. Each call also
     * registers one more WeatherInfoUpdateListener, so calling it twice makes every update apply
     * twice.
     */
    private void bindClickListeners() {
        for (int i=0; i<cellViews.size(); i++) {
            View cellView = cellViews.get(i);
            OnClickListener clickListener = null;
            switch (cellView.getId()) {
                case 0:
                    clickListener = this.cellZeroListener;
                    break;
                case 1:
                    clickListener = this.cellOneListener;
                    break;
                case 2:
                    clickListener = this.cellTwoListener;
                    break;
            }
            cellView.setOnClickListener(clickListener);
        }
        this.alertFlipper.setOnClickListener(this.alertClickListener);
        WeatherInfoManager.getInstance().addListener(new WeatherInfoUpdateListener( this));
    }

    /**
     * Returns the badge drawable for an alert type through AlertIconMap; an unknown type passes -1
     * to getDrawable.
     */
    static Drawable getAlertDrawable(int severity) {
        int drawableId = AlertIconMap.getAlertIconRes(severity);
        return ResourceHolder.getSharedInstance().getDrawable(drawableId);
    }

    /**
     * The description is made visible before each measure so that one hidden by an earlier pass is
     * measured again and can come back once it fits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        descriptionText.setVisibility(View.VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // hide the description when it grows taller than 50px
        if (descriptionText.getMeasuredHeight() > 50) {
            // The 50 is in raw pixels, not dp, so it does not scale with screen density.
            descriptionText.setVisibility(View.GONE);
        }
    }

    /**
     * Handles no commands and returns false for every id.
     */
    @Override
    public boolean processCommand(int id, Message2 obj, Message2 para) {
        return false;
    }

    @Override
    public final void refresh() {
        // With no record nothing changes, which is what happens during construction.
        if (weatherRecord != null) {
            // The flipper accepts taps only when it has children and the record has an AQI value.
            boolean enabled = alertFlipper.getChildCount() > 0 && !TextUtils.isEmpty(weatherRecord.getString(380));
            alertFlipper.setEnabled(enabled);
            cityText.setText(weatherRecord.getString(368));

            descriptionText.setText(weatherRecord.getString(374));

            String temp = weatherRecord.getString(372);
            // An empty temperature leaves the previous text in place; otherwise a degree sign is
            // added, so 21 becomes 21°.
            if (!TextUtils.isEmpty(temp)) {
                tempText.setText(temp + "\u00B0");
            }

            String aqi = weatherRecord.getString(380);
            if (TextUtils.isEmpty(aqi)) {
                aqiRow.setVisibility(View.INVISIBLE);
            } else {
                aqiRow.setVisibility(View.VISIBLE);
                aqiText.setText(aqi);
                try {
                    // label for the air quality index range
                    int aqiNum = Integer.parseInt(aqi);
                    // Upper bounds are inclusive: 50 is excellent, 51 is good, 120 is light
                    // pollution and 301 is serious. A non-numeric value throws and keeps the
                    // previous label.
                    String label = aqiNum <= 50 ? ResourceStore.getInstance().getString("aqi_excellent", "excellent")
                            : aqiNum <= 100 ? ResourceStore.getInstance().getString("aqi_good", "good")
                            : aqiNum <= 150 ? ResourceStore.getInstance().getString("aqi_light_pollution", "light_pollution")
                            : aqiNum <= 200 ? ResourceStore.getInstance().getString("aqi_middle_pollution", "middle_pollution")
                            : aqiNum <= 300 ? ResourceStore.getInstance().getString("aqi_heavy_pollution", "heavy_pollution")
                            : ResourceStore.getInstance().getString("aqi_serious_pollution", "serious_pollution");
                    aqiLevelText.setText(label);
                } catch (Exception e) {
                }

                // Alert texts are refreshed only when an AQI value is present.
                this.alertFlipper.refreshItems();
            }
        }
    }

    @Override
    public final void onThemeChanged() {
        Theme theme = ResourceHolder.getSharedInstance();
        tempText.setTextColor(theme.getColor(1928819728));
        cityText.setTextColor(theme.getColor(1928819728));
        descriptionText.setTextColor(theme.getColor(1928819728));
        aqiText.setTextColor(theme.getColor(1928819728));
        aqiLevelText.setTextColor(theme.getColor(1928819728));

        // Icons are requested at fixed pixel sizes: the small ones at iconSize and alertIcon at
        // largeIconSize.
        iconView.setImageDrawable(theme.getDrawable(675778856, iconSize, iconSize));
        weatherIcon.setImageDrawable(theme.getDrawable(543101348, iconSize, iconSize));
        alertIcon.setImageDrawable(theme.getDrawable(702149723, largeIconSize, largeIconSize));

        for (int i=0; i<cellViews.size(); i++) {
            cellViews.get(i).refreshTheme();
        }

        this.alertFlipper.setBackgroundDrawable(theme.getDrawable(196209208));

        if (weatherRecord != null) {
            int dayIcon = -1;

            int aqiHorizonIcon = -1;
            try {
                // The weather code parses in its own try block, so a non-numeric code does not skip
                // the AQI background.
                String code = weatherRecord.getString(373);
                if (code != null) {
                    try {
                        // An unknown code maps to -1 and leaves aqiIcon unchanged.
                        dayIcon = WeatherIconMap.getWeatherIconRes(Integer.parseInt(code));
                    } catch (NumberFormatException e) {
                    }
                }
                String aqi = weatherRecord.getString(380);
                if (aqi != null) {
                    // background for the air quality index range
                    int aqiNum = Integer.parseInt(aqi);
                    // Uses the same inclusive bounds as the labels in refresh; for example, 180
                    // picks the fourth background. A non-numeric AQI throws into the outer catch
                    // and leaves the background unchanged.
                    aqiHorizonIcon = aqiNum <= 50 ? 370787421 : aqiNum <= 100 ? 430395902 : aqiNum <= 150 ? 292859548 : aqiNum <= 200 ? 321995001 : aqiNum <= 300 ? 319621325 : 435079698;
                }
            } catch (Exception e) {
            }

            if (dayIcon != -1) {
                aqiIcon.setImageDrawable(theme.getDrawable(dayIcon, largeIconSize, largeIconSize));
            }
            if (aqiHorizonIcon != -1) {
                Drawable bg = theme.getDrawable(aqiHorizonIcon);
                // The background is dimmed in night mode and its filter cleared otherwise, the
                // same handling the alert badges get.
                if (ConfigManager.getInstance().getBool("night_mode")) {
                    DrawableTintUtil.applyDimFilter(bg);
                } else {
                    DrawableTintUtil.clearColorFilter(bg);
                }
                aqiText.setBackgroundDrawable(bg);
                // Padding is set after the background, which could otherwise reset it.
                aqiText.setPadding(alertPaddingHorizontal, alertPaddingTop, alertPaddingHorizontal, alertPaddingBottom);
            }

            // Alert badges follow the same theme and night mode.
            this.alertFlipper.refreshTheme();
        }
    }

    /**
     * Rereads the weather data. If a row exists it becomes the record, the view is shown and the
     * alert icon hidden. Alerts are rebuilt before refresh and onThemeChanged so that both reach
     * the new AlertItemViews. With no rows the record stays null, visibility is left as it was,
     * and nothing else runs.
     */
    public final void reload() {
        this.weatherRecord = null;
        RowSet cityList = QueryBuilder.of(71).execute();
        if (cityList.size() > 0) {
            setVisibility(View.VISIBLE);
            alertIcon.setVisibility(INVISIBLE);
            this.weatherRecord = cityList.get(0);
        }
        if (this.weatherRecord != null) {
            this.alertFlipper.reload();

            this.refresh();
            this.onThemeChanged();
        }
    }
}
