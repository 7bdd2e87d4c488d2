/*
 * Drives pager progress from touch. Touch events go to a SwipeDetector whose ScrollCallback turns
 * swipes into progress, measured against getSize. updateState sets the scroll state to 0 before
 * switching on it, so only the listener in slot 1 is installed and getSize always takes its width
 * branch. The pager must be attached when getSize runs unless a fixed width is set.
 */
package com.ucweb.ui.view.pager.transition;

import android.view.MotionEvent;

import com.ucweb.base.Message2;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.SwipeDetector;
import com.ucweb.ui.view.pager.progress.FlipProgressController;

public final class SlideScroller extends FlipProgressController {
    private int fixedHeight = 0;
    private int fixedWidth = 0;
    private final SwipeDetector scroller;
    private int mScrollState2;

    public SlideScroller() {
        this.scroller = new SwipeDetector();
        this.scroller.setIgnoreMultiTouch(false);
        this.updateState();
    }

    /**
     * A positive width replaces the pager's width in getSize; zero or less falls back to the
     * pager's width.
     */
    public final void setFixedWidth(final int width) {
        this.fixedWidth = width;
    }

    public final boolean handleTouch(final MotionEvent event) {
        return this.scroller.onTouchEvent(event);
    }

    public final void setScrollOffset(final float offset) {
        this.scroller.setThreshold(offset);
    }

    public final void updateState() {
        this.mScrollState2 = 0;
        switch (this.mScrollState2) {
            case 0:
                // Each call installs a new ScrollCallback in slot 1 and clears slot 2.
                this.scroller.setListener(1, this.createCallback());
                this.scroller.setListener(2, null);
                break;
            case 1:
                this.scroller.setListener(1, null);
                this.scroller.setListener(2, this.createCallback());
                break;
        }
    }

    public final float getSize() {
        float size = 0.0f;
        switch (this.mScrollState2) {
            case 0:
                size = ((this.fixedWidth <= 0) ? this.pager.getWidth() : this.fixedWidth);
                break;
            case 1:
                size = ((this.fixedHeight <= 0) ? this.pager.getHeight() : this.fixedHeight);
                break;
        }
        return size;
    }

    private GestureListener<SwipeDetector> createCallback() {
        return new ScrollCallback(this);
    }

    @Override
    public final boolean processCommand(final int msg, final Message2 arg0, final Message2 arg1) {
        switch (msg) {
            case 1363: {
                this.setState(0);
                break;
            }
        }
        return false;
    }
}
