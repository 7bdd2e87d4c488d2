package com.ucweb.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Screens side by side, one screen wide each, flung horizontally and settling on whole screens.
 * The scroll listener hears the position in screens (1.5 is half way from the second to the third
 * screen); the screen-change listener hears the new current screen.
 */
public class ViewFlinger extends FrameLayout {

    private static final int SNAP_DURATION = 350;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private ViewClickCallback screenChangeListener;
    private ProgressCallback scrollListener;
    private int currentScreen;
    private boolean dragging;
    private float lastX;
    private float downX;
    private float downY;

    public ViewFlinger(Context context) {
        super(context);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    /** notifyNow: tell the listener the current screen at once. */
    public final void setOnScreenChangeListener(ViewClickCallback listener, boolean notifyNow) {
        screenChangeListener = listener;
        if (notifyNow && listener != null && getScreenAt(currentScreen) != null) {
            listener.onClick(getScreenAt(currentScreen));
        }
    }

    /** notifyNow: tell the listener the current position at once. */
    public final void setOnScrollListener(ProgressCallback listener, boolean notifyNow) {
        scrollListener = listener;
        if (notifyNow && listener != null) {
            listener.onProgress(getProgress());
        }
    }

    public final int getCurrentScreen() {
        return currentScreen;
    }

    public final int getCurrentIndex() {
        return getCurrentScreen();
    }

    public final int getScreenCount() {
        return getChildCount();
    }

    public final View getScreenAt(int index) {
        return getChildAt(index);
    }

    /** Jumps to the screen. */
    public final void setCurrentScreen(int index) {
        if (getChildCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(getChildCount() - 1, index));
        scroller.abortAnimation();
        scrollTo(index * getWidth(), 0);
        setCurrentScreenInternal(index);
    }

    /** Jumps to the screen holding this view, if it is one. */
    public final void setCurrentView(View view) {
        int index = indexOfChild(view);
        if (index >= 0) {
            setCurrentScreen(index);
        }
    }

    public final void scrollToNextPage() {
        snapToScreen(currentScreen + 1);
    }

    public final void scrollToPreviousPage() {
        snapToScreen(currentScreen - 1);
    }

    /** Lays the screens out again and puts the current one in place. */
    public void refresh() {
        setCurrentScreen(currentScreen);
        requestLayout();
        invalidate();
    }

    private float getProgress() {
        return getWidth() > 0 ? (float) getScrollX() / getWidth() : currentScreen;
    }

    private void snapToScreen(int index) {
        if (getChildCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(getChildCount() - 1, index));
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, index * getWidth() - getScrollX(), 0, SNAP_DURATION);
        invalidate();
        setCurrentScreenInternal(index);
    }

    private void setCurrentScreenInternal(int index) {
        boolean changed = currentScreen != index;
        currentScreen = index;
        if (changed && screenChangeListener != null && getScreenAt(index) != null) {
            screenChangeListener.onClick(getScreenAt(index));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int x = i * width;
                child.layout(x, 0, x + width, height);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childW = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childH = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childW, childH);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scroller.abortAnimation();
        scrollTo(currentScreen * w, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onProgress(getProgress());
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int max = Math.max(0, (getChildCount() - 1) * getWidth());
                    float target = getScrollX() + lastX - ev.getX();
                    lastX = ev.getX();
                    scrollTo((int) Math.max(0, Math.min(max, target)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && getWidth() > 0) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int index = Math.round((float) getScrollX() / getWidth());
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                        index = velocity < 0 ? currentScreen + 1 : currentScreen - 1;
                    }
                    snapToScreen(index);
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }
}
