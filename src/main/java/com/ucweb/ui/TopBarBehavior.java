/*
 * The contract for top bar strategies. It covers the heights and offset that the layout reads,
 * whether the bar is pinned, and hooks called on attach, on scroll, and when the behavior is
 * switched in or out.
 */
package com.ucweb.ui;

import com.ucweb.ui.widget.TopBarsLayout;

public interface TopBarBehavior {
    void applyLayout(TopBarsLayout topBarsLayout);

    int getCollapsedHeight();

    int getFixedHeight();

    int getOffset();

    int getVisibleHeight();

    boolean isPinned();

    void onAttach(LazyWidgetProvider lazyWidgetProvider);

    void onScrollChanged(LazyWidgetProvider lazyWidgetProvider, boolean dragging);

    void onSwitchIn(LazyWidgetProvider lazyWidgetProvider, TopBarBehavior topBarBehavior);

    void onSwitchOut(LazyWidgetProvider lazyWidgetProvider);
}
