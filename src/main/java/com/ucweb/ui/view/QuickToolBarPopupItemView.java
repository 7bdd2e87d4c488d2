package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

/**
 * A row of the quick tool bar editor: the tool's icon, its title and a check box telling whether
 * the tool is on the bar. The setters store the data; updateView shows it.
 */
public class QuickToolBarPopupItemView extends LinearLayout {

    private static final int ROW_HEIGHT = DimensionUtil.dpToPxInt(52.0F);
    private static final int ICON_SIZE = DimensionUtil.dpToPxInt(28.0F);
    private static final int MARGIN = DimensionUtil.dpToPxInt(12.0F);

    private final ImageView iconView;
    private final TextView titleView;
    private final UcCheckBox checkBox;
    private Drawable image;
    private String title;
    private boolean checked;

    public QuickToolBarPopupItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(ROW_HEIGHT);
        setPadding(MARGIN, 0, MARGIN, 0);

        iconView = new ImageView(context);
        addView(iconView, new LinearLayout.LayoutParams(ICON_SIZE, ICON_SIZE));
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F);
        titleParams.leftMargin = MARGIN;
        addView(titleView, titleParams);
        checkBox = new UcCheckBox(context);
        // the row takes the clicks and toggles the box itself
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onThemeChanged();
    }

    public final UcCheckBox getCheckBox() {
        return checkBox;
    }

    public final void setImageData(Drawable icon) {
        image = icon;
    }

    /** The tool's title, a language key shown through ResourceStore. */
    public final void setStringData(String text) {
        title = text;
    }

    public final void setCheckBoxData(boolean isChecked) {
        checked = isChecked;
    }

    public final void updateView() {
        iconView.setImageDrawable(image);
        onLanguageChanged();
        checkBox.setChecked(checked);
    }

    public final void onLanguageChanged() {
        titleView.setText(title == null ? null : ResourceStore.getInstance().getString(title, title));
    }

    public final void onThemeChanged() {
        Theme theme = ResourceHolder.getSharedInstance();
        setBackgroundDrawable(theme.getDrawable(62271476));
        titleView.setTextColor(theme.getColor(-1429801169));
        checkBox.updateIcon();
    }
}
