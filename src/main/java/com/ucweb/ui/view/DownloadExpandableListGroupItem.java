/*
 * Header row of an expandable download list, showing a title and an indicator that switches
 * between two 20dp images by the expanded state. applyTheme sets the background and title color
 * and then redraws the indicator; setState and setGroupType also redraw it. Only group types 0 and
 * 1 are accepted: updateIndicator throws a RuntimeException for any other type, and the two
 * accepted types use the same images.
 */
package com.ucweb.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

@SuppressLint("ViewConstructor")
public class DownloadExpandableListGroupItem extends LinearLayout implements ThemeChangeListener {
    private int groupType;
    private ImageView indicatorView = null;
    private boolean expanded = false;
    private TextView titleView = null;

    public DownloadExpandableListGroupItem(Context context, int type) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.download_expandable_group_item, this);
        this.titleView = (TextView) v.findViewById(R.id.title);
        // Unit 0 is pixels, so the 18dp value is converted to pixels first.
        this.titleView.setTextSize(0, DimensionUtil.dpToPxInt(18.0f));
        this.indicatorView = (ImageView) v.findViewById(R.id.group_indicator);
        // Runs while groupType still holds its default 0, which updateIndicator accepts. The type
        // passed in is stored afterwards without a redraw, so a bad type only throws at the next
        // setState, setGroupType or theme change.
        applyTheme();
        this.groupType = type;
    }

    private void applyTheme() {
        Theme res = ResourceHolder.getSharedInstance();
        setBackgroundDrawable(res.getBackground(1853860688));
        this.titleView.setTextColor(res.getColor(807939583));
        updateIndicator();
    }

    private void updateIndicator() {
        switch (this.groupType) {
            case 0:
            case 1:
                if (this.expanded) {
                    this.indicatorView.setImageDrawable(ResourceHolder.getSharedInstance().getScaledDrawable(236631857, DimensionUtil.dpToPxInt(20.0f), DimensionUtil.dpToPxInt(20.0f)));
                    return;
                } else {
                    this.indicatorView.setImageDrawable(ResourceHolder.getSharedInstance().getScaledDrawable(50839387, DimensionUtil.dpToPxInt(20.0f), DimensionUtil.dpToPxInt(20.0f)));
                    return;
                }
            default:
                throw new RuntimeException("DownloadExpandableListGroupItem group type is not right ");
        }
    }

    public final void setGroupType(int type) {
        // Redraws only when the type differs; a type other than 0 or 1 is stored and then makes
        // updateIndicator throw.
        if (type != this.groupType) {
            this.groupType = type;
            updateIndicator();
        }
    }

    /**
     * Always redraws, even when the state is unchanged.
     */
    public void setState(boolean expanded2) {
        this.expanded = expanded2;
        updateIndicator();
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
