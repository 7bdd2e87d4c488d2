/*
 * A top bar behavior of fixed size. Every height is a constant worked out once from dp, the
 * visible and collapsed heights are the same, the bar is not pinned, and every lifecycle hook does
 * nothing.
 */
package com.ucweb.ui;

import com.ucweb.ui.widget.TopBarsLayout;
import com.ucweb.util.DensityUtil;

public final class CompactTopBarBehavior implements TopBarBehavior {
    /**
     * fixedHeight and offset share the value 106 dp; fullHeight is 4 dp taller and is returned for
     * both the visible and the collapsed height.
     */
    private static final int fixedHeight = DensityUtil.dpToPx(106);
    private static final int fullHeight = DensityUtil.dpToPx(110);
    private static final int offset = DensityUtil.dpToPx(106);

    @Override
    public final int getVisibleHeight() {
        return fullHeight;
    }

    @Override
    public final int getCollapsedHeight() {
        return fullHeight;
    }

    @Override
    public final int getOffset() {
        return offset;
    }

    @Override
    public final void onAttach(LazyWidgetProvider container) {
    }

    @Override
    public final void applyLayout(TopBarsLayout layout) {
    }

    @Override
    public final void onSwitchIn(LazyWidgetProvider container, TopBarBehavior previous) {
    }

    @Override
    public final void onSwitchOut(LazyWidgetProvider container) {
    }

    @Override
    public final void onScrollChanged(LazyWidgetProvider container, boolean dragging) {
    }

    @Override
    public final boolean isPinned() {
        return false;
    }

    @Override
    public final int getFixedHeight() {
        return fixedHeight;
    }
}
