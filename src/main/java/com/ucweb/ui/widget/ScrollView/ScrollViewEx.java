package com.ucweb.ui.widget.ScrollView;

import android.content.Context;
import android.view.View;

/**
 * ScrollView with set over-scroll reach for drags and for flings, a handler that is offered each
 * step first (e.g. to scroll an expanded inner page), and a listener for scroll changes. A fling
 * may hand at most flingExpandedHeight pixels to the handler.
 */
public class ScrollViewEx extends ScrollView {

    private int overScrollDistance;
    private int overFlingDistance;
    private int flingExpandedHeight;
    private int flingHandled;
    private OnScrollListener scrollListener;
    private ScrollHandler scrollHandler;

    public ScrollViewEx(Context context) {
        super(context);
    }

    public final void setOverScrollDistance(int distance) {
        overScrollDistance = distance;
    }

    public final void setOverFlingDistance(int distance) {
        overFlingDistance = distance;
    }

    public final void setFlingExpandedHeight(int height) {
        flingExpandedHeight = height;
    }

    public final void setOnScrollChangedListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public final void setOverScrollHandler(ScrollHandler handler) {
        scrollHandler = handler;
    }

    /** How far the content can scroll: its height beyond the view's inner height. */
    public final int getScrollRange() {
        if (getChildCount() == 0) {
            return 0;
        }
        View child = getChildAt(0);
        return Math.max(0, child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public void fling(int velocityY) {
        flingHandled = 0;
        super.fling(velocityY);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (scrollHandler != null && deltaY != 0
                && (isTouchEvent || flingHandled + Math.abs(deltaY) <= flingExpandedHeight)) {
            if (scrollHandler.handleScroll(deltaY)) {
                if (!isTouchEvent) {
                    flingHandled += Math.abs(deltaY);
                }
                return false;
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                isTouchEvent ? overScrollDistance : overFlingDistance, isTouchEvent);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }
}
