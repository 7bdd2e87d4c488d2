/*
 * Lays out the tab row and reorders the drawing of its children using the list's selectedIndex.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

final class WebTabListLayout extends LinearLayout {
    public WebTabListLayout(WebTabList list, Context context) {
        super(context);
        this.list = list;
        // Without this flag the framework does not call getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected final int getChildDrawingOrder(int childCount, int drawingIndex) {
        // the selected tab is drawn last so it stays on top of its neighbours
        if (list.selectedIndex >= 0 && drawingIndex >= list.selectedIndex) {
            // With five children and selectedIndex 1, drawing indexes 0 to 4 map to children 0, 2,
            // 3, 4, 1; a negative selectedIndex keeps the normal order.
            if (drawingIndex == childCount - 1) {
                drawingIndex = list.selectedIndex;
            } else {
                ++drawingIndex;
            }
        }
        return drawingIndex;
    }

    final WebTabList list;
}
