/*
 * Finish callback that sets the widget GONE, but only while it is still attached to a parent.
 */
package com.ucweb.ui.widget.toolbar;

import android.view.View;

final class BottomMenuHider implements AnimationFinishListener {

    final BottomMenuWidget widget;

    BottomMenuHider(BottomMenuWidget view) {
        this.widget = view;
    }

    @Override
    public final void onFinished() {
        if (widget.getParent() != null) {
            widget.setVisibility(View.GONE);
        }
    }
}
