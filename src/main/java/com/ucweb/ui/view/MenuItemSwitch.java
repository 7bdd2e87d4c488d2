/*
 * Builds a menu row 63 dp tall, with a weighted title on the left and a non-clickable switch on
 * the right. Clicks on the whole row go to a MenuItemSwitchClickListener built with this view.
 * setData sets the title from ResourceStore and applies theme colours. The checked state is read
 * from TabManager flag 30 each time the row is attached to a window.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.model.TabManager;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.item.MenuItemData;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

public class MenuItemSwitch extends LinearLayout {
    private static final int itemHeight = DimensionUtil.dpToPxInt(63.0F);
    private static final int switchWidth = DimensionUtil.dpToPxInt(50.0F);
    private static final int switchMargin = DimensionUtil.dpToPxInt(30.0F);
    private TextView titleView;
    MenuItemData data;
    OnSwitchCheckedListener listener;
    /**
     * Mirrors the switch: refreshed from TabManager on attach and applied again by setData.
     */
    boolean checked = false;
    SettinsSwitchButton switchButton;

    public MenuItemSwitch(Context context) {
        super(context);

        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        // AbsListView.LayoutParams fix the row height at 63 dp when it is placed in a list.
        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.dpToPxInt(18.0f));
        // Weight 1 lets the title take whatever width the switch and margins leave.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                               LayoutParams.MATCH_PARENT, 1.0f);
        params.leftMargin = switchMargin;

        switchButton = new SettinsSwitchButton(context);
        // Not clickable, so taps are left to the row's click listener instead of going to the
        // switch.
        switchButton.setClickable(false);

        final LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(switchWidth,
                                                                                LayoutParams.WRAP_CONTENT);
        iparams.rightMargin = switchMargin;

        this.addView(titleView, params);
        this.addView(switchButton, iparams);
        this.setOnClickListener(clickListener);
    }

    public void setOnMenuItemClickedListener(final OnSwitchCheckedListener listener) {
        this.listener = listener;
    }

    public void setData(MenuItemData data) {
        this.data = data;
        // Uses the stored checked value, which stays false until the row has been attached once.
        switchButton.setChecked(checked);
        if (this.data != null) {
            // The title is looked up by titleKey, which is passed as both arguments; with null
            // data the previous title stays.
            titleView.setText(ResourceStore.getInstance().getString(this.data.titleKey, this.data.titleKey));
        }
        Theme theme = ResourceHolder.getSharedInstance();
        // Theme colour and background are applied on every setData, so each rebind picks up the
        // current theme.
        switchButton.updateDrawable();
        titleView.setTextColor(theme.getColor(1484770003));
        this.setBackgroundDrawable(theme.getDrawable(62271476));
    }

    @Override
    protected void onAttachedToWindow() {
        // Read before super.onAttachedToWindow, so the switch shows the current flag when first
        // drawn.
        checked = TabManager.getInstance().isFlagSet(30);
        switchButton.setChecked(checked);
        super.onAttachedToWindow();
    }

    /**
     * Field initialisers run before the constructor body, so this is already set when the
     * constructor registers it.
     */
    private final View.OnClickListener clickListener = new MenuItemSwitchClickListener(this);
}
