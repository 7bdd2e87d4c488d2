package com.ucweb.ui.widget.speedMode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DimensionUtil;

/**
 * Shown under the header while speed mode is off, in place of the plan list: the description of
 * what speed mode does.
 */
@SuppressLint("ViewConstructor")
public class SpeedModeOffPanel extends FrameLayout {

    private static final int PADDING = DimensionUtil.dpToPxInt(15.0F);

    final SpeedModeSettings settings;
    private final TextView descriptionView;

    public SpeedModeOffPanel(SpeedModeSettings settings, Context context) {
        super(context);
        this.settings = settings;
        descriptionView = new TextView(context);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        descriptionView.setPadding(PADDING, PADDING, PADDING, PADDING);
        addView(descriptionView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void refresh() {
        descriptionView.setText(ResourceStore.getInstance().getString("speed_mode_description", "speed mode description"));
    }

    public final void onThemeChanged() {
        descriptionView.setTextColor(ResourceHolder.getSharedInstance().getColor(-547666838));
    }
}
