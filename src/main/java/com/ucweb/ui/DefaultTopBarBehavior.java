/*
 * A top bar behavior whose height depends on whether a tab bar of collapsedOffset height is
 * present. onSwitchOut adds the tab bar and sets collapsed, onSwitchIn removes it and clears
 * collapsed, and getVisibleHeight reports the height to match. It is pinned and has zero offset,
 * and applyLayout adds the same tab bar to a given layout.
 */
package com.ucweb.ui;

import com.ucweb.ui.widget.TopBarsLayout;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DimensionUtil;

public final class DefaultTopBarBehavior implements TopBarBehavior {
    private static final int fixedHeight = DensityUtil.dpToPx(96);
    public static final int expandedHeight = DimensionUtil.dpToPxInt(103.0f);
    public static final int collapsedOffset = DimensionUtil.dpToPxInt(51.0f);
    private boolean collapsed;

    @Override
    public final int getVisibleHeight() {
        // When collapsed is set, all of expandedHeight is visible; otherwise the tab bar's share
        // is dropped. For example, at 1 px per dp this gives 103 - 51 = 52.
        return this.collapsed ? expandedHeight : expandedHeight - collapsedOffset;
    }

    @Override
    public final int getCollapsedHeight() {
        return expandedHeight - collapsedOffset;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final void onAttach(LazyWidgetProvider container) {
    }

    @Override
    public final void applyLayout(TopBarsLayout layout) {
        layout.addTabBar(collapsedOffset);
    }

    @Override
    public final void onSwitchIn(LazyWidgetProvider container, TopBarBehavior previous) {
        container.getTopBars().removeTabBar();
        this.collapsed = false;
    }

    @Override
    public final void onSwitchOut(LazyWidgetProvider container) {
        container.getTopBars().addTabBar(collapsedOffset);
        this.collapsed = true;
    }

    @Override
    public final void onScrollChanged(LazyWidgetProvider container, boolean dragging) {
    }

    @Override
    public final boolean isPinned() {
        return true;
    }

    @Override
    public final int getFixedHeight() {
        return fixedHeight;
    }
}
