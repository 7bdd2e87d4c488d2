/*
 * Header row of the history list, with a type icon, date text and an expand indicator. applyTheme
 * sets the background, the date color and a 32dp type icon, then redraws the indicator; it runs at
 * construction and on each onThemeChanged call. setState stores the expanded flag and switches the
 * indicator between two 23dp images.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

public class HistoryExpandableListGroupItem extends FrameLayout implements ThemeChangeListener {
    private ViewGroup containerView = null;
    private TextView dateView = null;
    private boolean expanded = false;
    private ImageView indicatorView = null;
    private ImageView typeIcon = null;

    public HistoryExpandableListGroupItem(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.history_group, this);
        this.containerView = (ViewGroup) v.findViewById(R.id.history_group_container);
        this.typeIcon = (ImageView) v.findViewById(R.id.history_type_indicator);
        this.dateView = (TextView) v.findViewById(R.id.history_date);
        this.indicatorView = (ImageView) v.findViewById(R.id.history_group_indicator);
        applyTheme();
    }

    private void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        this.containerView.setBackgroundDrawable(theme.getDrawable(62271476));
        this.dateView.setTextColor(theme.getColor(1469480269));
        this.typeIcon.setImageDrawable(theme.getScaledDrawable(553085309, DimensionUtil.dpToPxInt(32.0f), DimensionUtil.dpToPxInt(32.0f)));
        updateIndicator();
    }

    private void updateIndicator() {
        if (this.expanded) {
            this.indicatorView.setImageDrawable(ResourceHolder.getSharedInstance().getScaledDrawable(694634609, DimensionUtil.dpToPxInt(23.0f), DimensionUtil.dpToPxInt(23.0f)));
        } else {
            // The collapsed image uses the same drawable id as the expand icon of a bookmark row,
            // so both lists show the same image.
            this.indicatorView.setImageDrawable(ResourceHolder.getSharedInstance().getScaledDrawable(618155291, DimensionUtil.dpToPxInt(23.0f), DimensionUtil.dpToPxInt(23.0f)));
        }
    }

    public void setState(boolean expanded2) {
        this.expanded = expanded2;
        updateIndicator();
    }

    public void setDate(String date) {
        this.dateView.setText(date);
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
