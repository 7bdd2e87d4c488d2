/*
 * A row of tab titles, each wrapped in a TabContentView and given equal width in a horizontal
 * LinearLayout. Titles are coloured from a two-entry colour id table: index 0 for inactive tabs
 * and 1 for the active one, resolved through the theme manager. setCurrentIndex and refreshColors
 * set solid colours. onOffsetChanged blends the previous, current and next titles while the pager
 * scrolls.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.flux.graphics.color.util.ColorUtils;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

public class TabBar extends FrameLayout implements UiCommandTarget {

    /**
     * Kept in the same order as itemContainer's children, so an index here is a tab index.
     */
    private final List<TabContentView> items = new ArrayList<TabContentView>();
    /**
     * Holds colour ids, not colours: entry 0 for inactive titles and entry 1 for the active one.
     */
    private int itemColors[] = new int[2];
    static final int itemHeight = DimensionUtil.dpToPxInt(20);
    private int currentIndex = 0;
    private float offset = 0.0f;
    private int bottomDividerColor = 380921147;
    private int cursorBackgroundColor = 1066844338;
    private int backgroundColorId = -1261991963;
    private LinearLayout itemContainer;

    public TabBar(Context context) {
        super(context);
        itemContainer = new LinearLayout(getContext());
        addView(itemContainer);
        setClickable(true);
    }

    public final void addItem(View view) {
        TabContentView contentView = new TabContentView(this, getContext());
        contentView.setContentView(view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Weight 1 with every item gives the titles equal shares of the bar width.
        params.weight = 1;
        itemContainer.addView(contentView, params);
        items.add(contentView);
        // Recolours all items so the new title matches the current index.
        refreshColors();
    }

    private void refreshColors() {
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            items.get(i)
                 .setContentColor(
                         ResourceHolder.getSharedInstance()
                         .getColor(ThemeManager.getInstance().resolveColorId(itemColors[i == currentIndex ? 1 : 0]))
                );
        }
    }

    public void setTabbarBottomDividerBgColor(int color) {
        if (bottomDividerColor != color) {
            bottomDividerColor = color;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Mixes the two resolved title colours by blendRatio; onOffsetChanged passes values from 0 to
     * 1.
     */
    private int blendColor(float blendRatio) {
        int c0 = ResourceHolder.getSharedInstance().getColor(ThemeManager.getInstance().resolveColorId(itemColors[0]));
        int c1 = ResourceHolder.getSharedInstance().getColor(ThemeManager.getInstance().resolveColorId(itemColors[1]));
        return ColorUtils.blend(c0, c1, blendRatio);
    }

    public final void onOffsetChanged(float offset) {
        this.offset = offset;
        TabContentView item0 = getItem(currentIndex - 1);
        if (null != item0) {
            // For the previous title the ratio rises from 0 at offset -x to 1 at -1. For example,
            // offset -0.75 with x 0.5 gives 0.5. A positive offset always yields 0.
            float x = this.offset > 0 ? 0.2f : 0.5f;
            float ratio = this.offset < -(x) ? (-(this.offset) - x) / (1.0f - x) : 0.0f;
            item0.setContentColor(blendColor(ratio));
        }
        TabContentView item1 = getItem(currentIndex);
        if (null != item1) {
            // The current title peaks at offset 0 and falls to 0 at ±0.5; offset 0.25 gives 0.5.
            float ratio = this.offset < 0.5f && this.offset > -0.5f ? 1.0f - Math.abs(this.offset) / 0.5f : 0.0f;
            item1.setContentColor(blendColor(ratio));
        }
        TabContentView item = getItem(currentIndex + 1);
        if (null != item) {
            // For the next title, offset 0.75 gives (0.75 - 0.5) / 0.5 = 0.5. The 0.2 threshold
            // applies only to non-positive offsets, where the ratio stays 0.
            float x = this.offset > 0 ? 0.5f : 0.2f;
            float ratio = this.offset > x ? (this.offset - x) / (1.0f - x) : 0.0f;
            item.setContentColor(blendColor(ratio));
        }
    }

    private TabContentView getItem(int index) {
        // Returns null outside the list, so the first and last tabs skip their missing neighbour.
        return index < items.size() && index >= 0 ? items.get(index) : null;
    }

    public final void setCurrentIndex(int index) {
        currentIndex = index;
        refreshColors();
    }

    public void setCursorBackgroundDrawable(int color) {
        if (cursorBackgroundColor != color) {
            cursorBackgroundColor = color;
        }
    }

    public void setBackgroundColorId(int colorId) {
        // A call with the current id does nothing, including the initial default id.
        if (backgroundColorId != colorId) {
            backgroundColorId = colorId;
            super.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(colorId));
        }
    }

    public void setTabItemTextColor(int index, int color) {
        // Only indices 0 and 1 exist in itemColors; other indices are ignored.
        if (index <= 1 && index >= 0) {
            itemColors[index] = color;
            refreshColors();
        }
    }

    public void setTabItemTitle(int index, String title) {
        if (index >= 0 && index < items.size()) {
            final TabContentView item = items.get(index);
            item.setContentText(title);
        }
    }
    
    public void setTabItemTextSize(float textSize) {
        for (TabContentView item : items) {
            View contentView = item.getContentView();
            // Only TextView contents are resized; other content views keep their size.
            if (contentView instanceof TextView) {
            	((TextView) contentView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    // =========================================theme changing======================================

    @Override
    public final void onThemeChanged() {
        refreshColors();
        // Replaces any background colour chosen through setBackgroundColorId with a fixed theme
        // colour id.
        setBackgroundColor(ResourceHolder.getSharedInstance().getColor(ThemeManager.getInstance().resolveColorId(-292473475)));

        for (TabContentView item : items) {
            item.onThemeChanged();
        }
    }

    @Override
    public final void refresh() {
        for (TabContentView item : items) {
            item.refresh();
        }
    }

}
