/*
 * Builds one row of the layout-choice list: an icon, a title with a hint line beneath it, and a
 * check box at the right that takes no taps. initViews creates the views. setItemData and refresh
 * fill in the hint text, and applyTheme picks the icon and the hint colour. Each choice depends on
 * whether the item's label is exactly "phone_layout".
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.FeatureOption;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;

final class LayoutChoiceItem extends SettingsPopupView.RadioItem {
    ImageView iconView;
    TextView subtitleView;
    
    public LayoutChoiceItem(Context context) {
        super(context);
    }
    
    @Override
    final void initViews(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, BrowserLayoutChangePopupView.itemWidth));
        
        iconView = new ImageView(context);
        addView(iconView);
        
        LinearLayout subLayout = new LinearLayout(context);
        subLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
        subLayout.setOrientation(LinearLayout.VERTICAL);
        
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SettingsPopupView.itemTextSize);
        subLayout.addView(labelView);
        
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BrowserLayoutChangePopupView.itemMargin);
        subLayout.addView(subtitleView);

        checkBox = new CheckBox(context);
        // The check box is neither clickable nor focusable, so a tap reaches the list row and its
        // item click handling instead of toggling the box directly.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        
        // Weight 1 lets the text column take the width left between the icon and the check box.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        labelParams.leftMargin = BrowserLayoutChangePopupView.itemPadding2;
        addView(subLayout, labelParams);
        addView(checkBox);
    }
    
    @Override
    public final void setItemData(FeatureOption item) {
        super.setItemData(item);
        updateLabel();
    }
    
    @Override
    public final void applyTheme() {
        super.applyTheme();
        if (item != null && !TextUtils.isEmpty(item.label)) {
            // Any non-empty label other than "phone_layout" gets the second icon. The drawable is
            // scaled to a square that is itemHeight2 on each side.
            int resId = item.label.equals("phone_layout") ? 702322211 : 575585238;
            iconView.setImageDrawable(ResourceHolder.getSharedInstance().getSizedDrawable(resId, BrowserLayoutChangePopupView.itemHeight2, BrowserLayoutChangePopupView.itemHeight2));
        }
        subtitleView.setTextColor(ResourceHolder.getSharedInstance().getColorStateList(-1171526684));    
    }

    @Override
    public final void refresh() {
        super.refresh();
        updateLabel();
    }
    
    private void updateLabel() {
        // Without an item or a label there is no hint to choose, so the subtitle keeps its
        // previous text.
        if (item == null || TextUtils.isEmpty(item.label)) {
            return;
        }
        String key = item.label.equals("phone_layout") ? "phone_layout_hint" : "pad_layout_hint";
        subtitleView.setText(ResourceStore.getInstance().getString(key, ""));
    }
}
