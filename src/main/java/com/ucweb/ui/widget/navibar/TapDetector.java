/*
 * Watches one gesture at a time, tracking the farthest horizontal distance from the down point,
 * and reports on release whether that distance exceeded a 40dp threshold. onTouch returns true
 * only for such an ACTION_UP. Every other event returns false, so it is not consumed and the
 * view's own touch handling still runs.
 */
package com.ucweb.ui.widget.navibar;

import android.view.MotionEvent;
import android.view.View;

import com.ucweb.util.DimensionUtil;

public final class TapDetector implements View.OnTouchListener {
    private int touchSlop;
    private int downX;
    private int maxMoveX;

    public TapDetector() {
        // Threshold in pixels, converted from 40dp.
        this.touchSlop = DimensionUtil.dpToPxInt(40.0f);
        this.downX = 0;
        this.maxMoveX = 0;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        boolean tap = false;
        final int motionX = (int)motionEvent.getX();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Travel is reset at each new gesture so earlier gestures do not count.
                this.maxMoveX = 0;
                this.downX = motionX;
                break;
            }
            case MotionEvent.ACTION_UP: {
                final int moveX = Math.abs(motionX - this.downX);
                this.maxMoveX = Math.max(this.maxMoveX, moveX);
                // For example, a down at x=100 that moves to 180 and is released at 110 gives
                // maxMoveX 80. At 1 px per dp the slop is 40, so true is returned even though the
                // release is near the start.
                if (this.maxMoveX > this.touchSlop) {
                    tap = true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            // A cancel only records travel; no result is ever reported for a cancelled gesture.
            case MotionEvent.ACTION_CANCEL: {
                final int moveX = Math.abs(motionX - this.downX);
                this.maxMoveX = Math.max(this.maxMoveX, moveX);
                break;
            }
        }
        return tap;
    }
}
