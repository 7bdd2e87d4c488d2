/*
 * Builds a row in the theme colour list: a rounded swatch filled with the theme colour for the
 * item's key, holding the label at the left and a tinted icon at the right, followed by a check
 * box that takes no taps. The item's key must parse as an integer. updateLabel uses it to choose
 * the text colour, the icon tint and the swatch fill, and it runs both when data is bound and when
 * the theme is applied.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.FeatureOption;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.drawable.RoundRectDrawable;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.vg.ResourceTheme;

final class ThemeColorItem extends SettingsPopupView.RadioItem {
    private FrameLayout container;
    private RoundRectDrawable background;
    private ProImageView iconView;
    
    public ThemeColorItem(Context context) {
        super(context);
        // Each row has one RoundRectDrawable, which is reused as the swatch background every time
        // updateLabel runs.
        background = new RoundRectDrawable();
    }
    
    @Override
    final void initViews(Context context) {
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SettingsPopupView.itemHeight));
        
        this.container = new FrameLayout(context);
        this.container.setPadding(0, 0, 0, 0);
        
        this.labelView = new TextView(context);
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SettingsPopupView.itemTextSize);
        FrameLayout.LayoutParams contanerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        contanerParams.leftMargin = ThemeColorSettingPopupView.swatchInset;
        this.container.addView(this.labelView, contanerParams);
        
        this.iconView = new ProImageView(context);
        this.iconView.setClickable(false);
        contanerParams = new FrameLayout.LayoutParams(ThemeColorSettingPopupView.swatchSize, ThemeColorSettingPopupView.swatchSize, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        contanerParams.rightMargin = ThemeColorSettingPopupView.swatchInset;
        this.container.addView(this.iconView, contanerParams);
        
        this.checkBox = new CheckBox(context);
        this.checkBox.setClickable(false);
        this.checkBox.setFocusable(false);
        
        // Weight 1 makes the swatch fill the width left of the check box. Top and bottom margins
        // of swatchSpacing inset it vertically within the row height.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        itemParams.rightMargin = SettingsPopupView.itemPadding;
        itemParams.topMargin = ThemeColorSettingPopupView.swatchSpacing;
        itemParams.bottomMargin =ThemeColorSettingPopupView.swatchSpacing;
        itemParams.gravity = Gravity.CENTER_VERTICAL;
        addView(this.container, itemParams);
        addView(this.checkBox);
        setFocusable(false);
        // The row takes no focus itself and copies its parent's pressed and selected state, so the
        // list item shows feedback across the whole row.
        setDuplicateParentStateEnabled(true);
    }
    
    @Override
    public final void setItemData(FeatureOption item) {
        super.setItemData(item);
        updateLabel();
    }
    
    @Override
    public final void applyTheme() {
        super.applyTheme();
        updateLabel();
    }
    
    private void updateLabel() {
        Theme theme = ResourceHolder.getSharedInstance();
        // Key 0 selects one pair of text colour and icon tint; every other key selects the other
        // pair.
        int textColor = Integer.parseInt(item.key) == 0 ? 1484770003 : -80091559;
        labelView.setTextColor(theme.getColor(textColor));
        int iconColor = Integer.parseInt(item.key) == 0 ? -103674697 : -1010504292;
        iconView.setImage(((ResourceTheme)theme.getDrawable(1570204557)).tinted(theme.getColorStateList(iconColor)));
        background.setRadii(ThemeColorSettingPopupView.swatchCornerRadius, ThemeColorSettingPopupView.swatchCornerRadius);
        // ThemeManager maps the numeric key to a value, and the current theme's getColor turns
        // that value into the fill colour.
        background.withFillColor(theme.getColor(ThemeManager.getInstance().getThemeColor(Integer.parseInt(item.key))));
        container.setBackgroundDrawable(background);
    }
}
