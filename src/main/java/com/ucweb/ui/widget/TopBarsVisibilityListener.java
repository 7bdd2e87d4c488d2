/*
 * When a top-bars animation finishes, sets the TopBarsLayout to GONE, but only while it still has
 * a parent.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.ui.widget.toolbar.AnimationFinishListener;

final class TopBarsVisibilityListener implements AnimationFinishListener {
    final TopBarsLayout topBars;
     TopBarsVisibilityListener(TopBarsLayout topBars) {
        this.topBars = topBars;
    }

    @Override
    public final void onFinished() {
        if (topBars.getParent() != null) {
            topBars.setVisibility(View.GONE);
        }
    }
}
