/*
 * Pool hooks for shared tile content views. create builds one that fills its parent, acquire sets
 * its corner radii to ICON_RADIUS, and release clears and detaches it so the next acquire gets an
 * empty, unattached view.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.AppContext;
import com.ucweb.collection.PoolHooks;
import com.ucweb.ui.flux.view.ViewUtils;

final class SpeedDialItemFactory extends PoolHooks {
    SpeedDialItemFactory() {
    }

    @Override
    public final Object create() {
        SpeedDialItemContentView speedDialItemContentView = new SpeedDialItemContentView(AppContext.getContext());
        speedDialItemContentView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, 119));
        return speedDialItemContentView;
    }

    @Override
    public final void onAcquire(Object obj) {
        ((SpeedDialItemContentView) obj).setScale(SpeedDialWidget$SpeedDialItemView.ICON_RADIUS);
    }

    @Override
    public final void onRelease(Object obj) {
        SpeedDialItemContentView speedDialItemContentView = (SpeedDialItemContentView) obj;
        // Null content switches the view to the image state with no image, dropping any label text
        // or bitmap.
        speedDialItemContentView.setContent(0, null);
        SpeedDialWidget$SpeedDialItemView.resetLayout(speedDialItemContentView);
        ViewUtils.resetProperties((View) speedDialItemContentView);
        ViewUtils.detachFromParent((View) speedDialItemContentView);
    }
}
