package com.ucweb.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Added last to the root layout, so while present it covers every other child.
 */
final class FullscreenContainer extends FrameLayout {
    public FullscreenContainer(Context context) {
        super(context);
    }

    // Consume all touches so they don't reach views underneath.
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
