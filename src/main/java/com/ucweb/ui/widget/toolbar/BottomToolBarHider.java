/*
 * Finish callback that sets the layer's content container GONE, and skips it once it has no
 * parent.
 */
package com.ucweb.ui.widget.toolbar;

import android.view.View;

final class BottomToolBarHider implements AnimationFinishListener {
    final BottomToolBarLayer layer;

    BottomToolBarHider(BottomToolBarLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void onFinished() {
        if (layer.contentContainer.getParent() != null) {
            layer.contentContainer.setVisibility(View.GONE);
        }
    }
}
