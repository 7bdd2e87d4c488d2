package com.ucweb.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Holds the place of its content view. While the content is delegated (moved for a while into
 * another parent, such as an edit mask, and reporting GONE to that parent's layout) this frame
 * still measures it to its own size and lays it out over its own position in the new parent.
 */
public class ViewLayouter extends FrameLayout {

    private static final WeakHashMap<View, WeakReference<LayouterHolder>> holders =
            new WeakHashMap<View, WeakReference<LayouterHolder>>();
    private LayouterHolder ownHolder;
    private final int[] ownLocation = new int[2];
    private final int[] parentLocation = new int[2];
    private View content;

    public ViewLayouter(Context context) {
        super(context);
    }

    public final ViewLayouter withChild(View child) {
        setContentView(child);
        return this;
    }

    public final void setContentView(View child) {
        if (content != null && content.getParent() == this) {
            removeView(content);
        }
        content = child;
        if (child != null) {
            if (child.getParent() == null) {
                addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (child instanceof LayoutSkippable) {
                ownHolder = new LayouterHolder(this);
                holders.put(child, new WeakReference<LayouterHolder>(ownHolder));
            }
        }
    }

    /** While delegated, the view's layouter measures and places it wherever it is attached. */
    public static void setDelegated(LayoutSkippable view, boolean delegated) {
        LayouterHolder holder = holderOf(view);
        if (holder != null) {
            holder.dirty = delegated;
            holder.layouter.requestLayout();
        }
    }

    /** The view whose layout places this one: its layouter, or the view itself. */
    public static View getLayoutTarget(LayoutSkippable view) {
        LayouterHolder holder = holderOf(view);
        return holder != null ? holder.layouter : (View) view;
    }

    private boolean isDelegated() {
        if (content == null || content.getParent() == this || content.getParent() == null) {
            return false;
        }
        LayouterHolder holder = holderOf(content);
        return holder != null && holder.dirty;
    }

    private static LayouterHolder holderOf(Object view) {
        WeakReference<LayouterHolder> ref = holders.get(view);
        return ref != null ? ref.get() : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isDelegated()) {
            int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            content.measure(MeasureSpec.makeMeasureSpec(Math.max(w, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(h, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (isDelegated() && content.getParent() instanceof View) {
            getLocationInWindow(ownLocation);
            ((View) content.getParent()).getLocationInWindow(parentLocation);
            int x = ownLocation[0] - parentLocation[0] + getPaddingLeft();
            int y = ownLocation[1] - parentLocation[1] + getPaddingTop();
            content.layout(x, y, x + content.getMeasuredWidth(), y + content.getMeasuredHeight());
        }
    }
}
