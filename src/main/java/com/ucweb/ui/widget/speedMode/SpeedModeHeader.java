package com.ucweb.ui.widget.speedMode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.SettinsSwitchButton;
import com.ucweb.util.DimensionUtil;

/**
 * Title row of the speed mode settings with the on/off switch. A tap on the row switches the
 * mode: it is stored, the settings show the matching panel and their listener is told.
 */
@SuppressLint("ViewConstructor")
public class SpeedModeHeader extends LinearLayout implements View.OnClickListener {

    private static final int PADDING = DimensionUtil.dpToPxInt(15.0F);

    private final SpeedModeSettings settings;
    private final TextView titleView;
    private final SettinsSwitchButton switchButton;

    public SpeedModeHeader(SpeedModeSettings settings, Context context) {
        super(context);
        this.settings = settings;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(PADDING, 0, PADDING, 0);
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        switchButton = new SettinsSwitchButton(context);
        // taps go to the row
        switchButton.setClickable(false);
        addView(switchButton, new LinearLayout.LayoutParams(DimensionUtil.dpToPxInt(52.0F), LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
        setMode(settings.proxyType);
    }

    /** 1 shows the switch on, 0 off. */
    public final void setMode(int mode) {
        switchButton.setChecked(mode == 1);
    }

    public final void refresh() {
        titleView.setText(ResourceStore.getInstance().getString("active_speed_mode", "active_speed_mode"));
    }

    public final void onThemeChanged() {
        Theme theme = ResourceHolder.getSharedInstance();
        setBackgroundDrawable(theme.getDrawable(62271476));
        titleView.setTextColor(theme.getColor(-1429801169));
        switchButton.updateDrawable();
    }

    @Override
    public void onClick(View v) {
        int mode = settings.proxyType == 0 ? 1 : 0;
        settings.proxyType = mode;
        SpeedModeSettings.saveProxyEnabled(mode == 1);
        setMode(mode);
        SpeedModeSettings.applyModeChange(settings);
    }
}
