/*
 * Updates the container's tips state whenever the observed data set reports a change.
 */
package com.ucweb.ui.widget;

import android.database.DataSetObserver;

final class WidgetContainerTipsObserver extends DataSetObserver {

    WidgetContainerTipsObserver(WidgetContainerWithTips container) {
        tips = container;
    }

    public final void onChanged() {
        tips.updateTipsState();
    }

    private final WidgetContainerWithTips tips;
}
