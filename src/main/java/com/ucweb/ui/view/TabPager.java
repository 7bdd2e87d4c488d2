package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager of full-size pages, tabMargin apart, one page step being the width plus the
 * margin. Dragging moves the pages, release snaps to the nearest page or flings to the next.
 * The listener hears every scroll offset (onTabSelected) and each change of page (onTabScrolled),
 * the first page set included.
 * Past the first and last page, overscroll style 1 pulls the edge effect and style 2 lets the
 * pages follow by at most the bounce distance, then springs back; style 0 stops at the edge.
 */
public class TabPager extends ViewGroup {

    private static final int SNAP_DURATION = 300;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private TabIndexListener listener;
    private int tabMargin;
    private int currentItem;
    /** Whether a page was set: the first one set is reported, as a change from no page. */
    private boolean pageSet;
    private boolean allowMove = true;
    private boolean dragging;
    private float lastX;
    private float downX;
    private float downY;
    private int overScrolledStyle;
    private int edgeBounceDistance;
    private OverscrollEffect leftEffect;
    private OverscrollEffect rightEffect;
    private boolean rotateEffect;
    private boolean pulledLeft;

    public TabPager(Context context) {
        super(context);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        setWillNotDraw(false);
    }

    public final void setListener(TabIndexListener listener) {
        this.listener = listener;
    }

    public final void setTabMargin(int margin) {
        tabMargin = margin;
        requestLayout();
    }

    public final int getTabMargin() {
        return tabMargin;
    }

    public final void setAllowMove(boolean allow) {
        allowMove = allow;
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final void setOverScrolledStyle(int style) {
        overScrolledStyle = style;
    }

    public final void setEdgeBouceDragger(int distance) {
        edgeBounceDistance = distance;
    }

    /** The same effect at both edges; rotate turns it to stand along the vertical edge. */
    public final void setEdgeEffect(OverscrollEffect effect, boolean rotate) {
        leftEffect = effect;
        rightEffect = effect;
        rotateEffect = rotate;
    }

    /** Edge drawable for the left edge, glow drawable for the right. */
    public final void setEdgeEffect(Drawable edge, Drawable glow) {
        leftEffect = new OverscrollEffect(edge);
        rightEffect = new OverscrollEffect(glow);
        rotateEffect = true;
    }

    public final void onThemeChanged() {
        invalidate();
    }

    public final void setCurrentItem(int item, boolean smooth) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        item = Math.max(0, Math.min(count - 1, item));
        int target = item * getPageStep();
        if (smooth && getWidth() > 0) {
            scroller.abortAnimation();
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, SNAP_DURATION);
            invalidate();
        } else {
            scroller.abortAnimation();
            scrollTo(target, 0);
        }
        setCurrentItemInternal(item);
    }

    private int getPageStep() {
        return getWidth() + tabMargin;
    }

    private void setCurrentItemInternal(int item) {
        if (currentItem != item || !pageSet) {
            pageSet = true;
            if (listener != null) {
                listener.onTabScrolled(item);
            }
            currentItem = item;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int childWSpec = MeasureSpec.makeMeasureSpec(childW, MeasureSpec.EXACTLY);
        int childHSpec = MeasureSpec.makeMeasureSpec(childH, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWSpec, childHSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int step = (r - l) + tabMargin;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = i * step + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scroller.abortAnimation();
        scrollTo(currentItem * (w + tabMargin), 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onTabSelected(l);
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
        if (!allowMove || getChildCount() < 2 && overScrolledStyle == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = !scroller.isFinished();
                if (dragging) {
                    scroller.abortAnimation();
                }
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
        if (!allowMove) {
            return false;
        }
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
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float delta = lastX - ev.getX();
                    lastX = ev.getX();
                    dragBy(delta);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int step = getPageStep();
                    int page = step > 0 ? Math.round((float) getScrollX() / step) : currentItem;
                    if (Math.abs(velocity) > minFlingVelocity && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        page = velocity < 0 ? currentItem + 1 : currentItem - 1;
                    }
                    setCurrentItem(page, true);
                    releaseEffects();
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    private void dragBy(float delta) {
        int max = Math.max(0, (getChildCount() - 1) * getPageStep());
        float target = getScrollX() + delta;
        if (target < 0 || target > max) {
            float over = target < 0 ? target : target - max;
            switch (overScrolledStyle) {
                case 1:
                    pulledLeft = over < 0;
                    OverscrollEffect effect = over < 0 ? leftEffect : rightEffect;
                    if (effect != null && getWidth() > 0) {
                        effect.pull(Math.abs(over) / getWidth());
                        invalidate();
                    }
                    target = over < 0 ? 0 : max;
                    break;
                case 2:
                    // half resistance past the edge, never further than the bounce distance
                    float already = over < 0 ? Math.min(0, getScrollX()) : Math.max(0, getScrollX() - max);
                    float limited = Math.max(-edgeBounceDistance,
                            Math.min(edgeBounceDistance, already + (over - already) / 2.0F));
                    target = over < 0 ? limited : max + limited;
                    break;
                default:
                    target = over < 0 ? 0 : max;
                    break;
            }
        }
        scrollTo((int) target, 0);
    }

    private void releaseEffects() {
        if (leftEffect != null) {
            leftEffect.release();
        }
        if (rightEffect != null && rightEffect != leftEffect) {
            rightEffect.release();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        boolean more = false;
        boolean shared = leftEffect == rightEffect;
        if (leftEffect != null && !leftEffect.isFinished() && (!shared || pulledLeft)) {
            int save = canvas.save();
            canvas.translate(getScrollX(), 0);
            if (rotateEffect) {
                canvas.rotate(270);
                canvas.translate(-getHeight(), 0);
            }
            more |= leftEffect.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (rightEffect != null && !rightEffect.isFinished() && (!shared || !pulledLeft)) {
            int save = canvas.save();
            canvas.translate(getScrollX() + getWidth(), 0);
            if (rotateEffect) {
                canvas.rotate(90);
            }
            more |= rightEffect.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (more) {
            invalidate();
        }
    }
}
