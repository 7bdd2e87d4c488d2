/*
 * Builds a row in the image quality list with a title, a line showing the traffic saved by that
 * option, and a check box that takes no taps. The savings line is rebuilt from the item's label
 * when data is bound and on refresh, and its colour is set when the theme is applied.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.FeatureOption;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DimensionUtil;

final class TrafficSavingItem extends SettingsPopupView.RadioItem {
    TextView savingsView;
    final ImageQualityPopupView popupView;

    public TrafficSavingItem(ImageQualityPopupView popupView, Context context) {
        super(context);
        this.popupView = popupView;
    }

    @Override
    final void initViews(Context context) {
        // 16 is Gravity.CENTER_VERTICAL.
        this.setGravity(16);
        this.setPadding(ImageQualityPopupView.itemSpacing, ImageQualityPopupView.itemSpacing, ImageQualityPopupView.itemSpacing, ImageQualityPopupView.itemSpacing);
        LinearLayout labels = new LinearLayout(context);
        labels.setOrientation(LinearLayout.VERTICAL);
        labels.setGravity(Gravity.CENTER_VERTICAL);

        this.labelView = new TextView(context);
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.dpToPxInt(18.0f));
        labels.addView(labelView);

        this.savingsView = new TextView(context);
        this.savingsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.dpToPx(14.0f));
        this.savingsView.setText("test");
        this.savingsView.setClickable(false);
        labels.addView(savingsView);

        this.checkBox = new CheckBox(context);
        // The check box ignores clicks and focus, so the list row receives the tap.
        this.checkBox.setClickable(false);
        this.checkBox.setFocusable(false);

        // Zero width with weight 1 gives the text column all the width not taken by the check box;
        // the height is then fixed at 60 dp.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        labelParams.height = DimensionUtil.dpToPxInt(60.0f);
        addView(labels, labelParams);
        addView(checkBox);
    }

    @Override
    public final void setItemData(FeatureOption item) {
        super.setItemData(item);
        this.updateLabel();
    }

    private void updateLabel() {
        // The rate depends on the label: "low_color" gives 60%, "standard" gives 50%, and anything
        // else gives 40%. The text is the localized prefix (default "saved") with the rate
        // appended directly, e.g. "saved60%".
        String saved = ResourceStore.getInstance().getString("save_traffic", "saved");
        String rate = "40%";
        if(item.label.equals("low_color")) {
            rate = "60%";
        }
        else if(item.label.equals("standard")) {
            rate = "50%";
        }
        this.savingsView.setText(saved + rate);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.savingsView.setTextColor(ResourceHolder.getSharedInstance().getColor(-547666838));
    }

    @Override
    public final void refresh() {
        super.refresh();
        this.updateLabel();
    }
}
