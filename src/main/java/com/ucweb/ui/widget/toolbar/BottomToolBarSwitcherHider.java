/*
 * Finish callback that sets the switcher GONE, but only while it is still attached to a parent.
 */
package com.ucweb.ui.widget.toolbar;

import android.view.View;

final class BottomToolBarSwitcherHider implements AnimationFinishListener {
    final BottomToolBarSwitcher switcher;

    BottomToolBarSwitcherHider(BottomToolBarSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public final void onFinished() {
        if (switcher.getParent() != null) {
            switcher.setVisibility(View.GONE);
        }
    }
}
