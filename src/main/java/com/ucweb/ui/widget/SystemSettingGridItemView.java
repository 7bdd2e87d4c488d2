/*
 * Grid cell for one setting option. An inner container holds a title at bottom-left, and a check
 * icon sits at the cell's bottom-right, shown only when the cell is selected. The adapter calls
 * updateLayout, bindItem and setSelected in that order on each bind. setSelected reapplies the
 * theme, and the theme reads the bound option's label to choose the container background, so
 * bindItem has to come first.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.model.FeatureOption;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.vg.ResourceTheme;

final class SystemSettingGridItemView extends FrameLayout {
    private FrameLayout container;
    private ProImageView icon;
    private FeatureOption item;

    final SystemSettingGridView gridView;

    private TextView titleText;

    public SystemSettingGridItemView(SystemSettingGridView gridView, Context context) {
        super(context);
        this.gridView = gridView;
        this.container = new FrameLayout(context);
        this.titleText = new TextView(context);
        // Left padding comes from itemPadding and bottom padding from smallGap. The text size
        // below uses unit 0, which is pixels, taken from largeGap.
        this.titleText
                .setPadding(SystemSettingGridView.itemPadding, 0, 0, SystemSettingGridView.smallGap);
        this.titleText.setTextSize(0, SystemSettingGridView.largeGap);
        // -2 is WRAP_CONTENT and gravity 83 is BOTTOM|LEFT, so the title hugs the container's
        // bottom-left corner.
        this.container.addView(this.titleText, new FrameLayout.LayoutParams(-2, -2, 83));
        this.icon = new ProImageView(context);
        // The icon is a gridMargin-sized square; gravity 85 is BOTTOM|RIGHT.
        this.icon.setLayoutParams(new FrameLayout.LayoutParams(
                SystemSettingGridView.gridMargin, SystemSettingGridView.gridMargin, 85));
        // The container is added before the icon, so the icon draws on top of it.
        addView(this.container);
        addView(this.icon);

    }

    public final void updateLayout() {
        // The inner container is 93.41% of the column width and 89.72% of the item height,
        // truncated to int. For example, a 200 px column gives (int) 186.82 = 186 px.
        int width = (int) ((float) SystemSettingGridView.computeColumnWidth(gridView) * 0.9341F);
        int height = (int) ((float) SystemSettingGridView.computeItemHeight(gridView) * 0.8972F);
        // Gravity 17 is CENTER, which leaves an even margin around the container inside the cell.
        this.container.setLayoutParams(new FrameLayout.LayoutParams(width, height, 17));
        // The cell itself takes the full column width and item height as AbsListView params, which
        // a grid child needs.
        setLayoutParams(new AbsListView.LayoutParams(SystemSettingGridView.computeColumnWidth(gridView),
                SystemSettingGridView.computeItemHeight(gridView)));
    }

    public final void bindItem(FeatureOption item) {
        this.item = item;
        // A null item or an empty label clears the title, so recycled views show no stale text.
        if (this.item != null && !TextUtils.isEmpty(this.item.label)) {
            this.titleText
                    .setText(ResourceStore.getInstance().getString(this.item.label, this.item.label));
        } else {
            this.titleText.setText("");
        }
    }

    @Override
    public final void setSelected(boolean select) {
        // GONE rather than INVISIBLE, though the icon's frame slot is absolute, so the layout does
        // not shift.
        this.icon.setVisibility(select ? View.VISIBLE : View.GONE);
        applyTheme();
    }

    public final void applyTheme() {
        Theme res = ResourceHolder.getSharedInstance();
        ThemeManager theme = ThemeManager.getInstance();
        this.titleText.setTextColor(res.getColor(-80091559));
        this.icon.setThemedDrawable(((ResourceTheme) res.getDrawable(1492928493)).setLayerColor(0, res.getColor(theme.resolveColorId(2001967403))).setLayerColor(1, res.getColor(1575335459)));
        // Reads item.label, so applyTheme needs bindItem to have been given a non-null option
        // first.
        this.container.setBackgroundDrawable(res.getSizedDrawable(ThemeManager.getInstance().getColorIdByName(this.item.label), -1, -1));
        setBackgroundDrawable(res.getDrawable(164927364));
    }
}
