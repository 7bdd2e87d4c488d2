/*
 * Lays out child views supplied by an adapter in a LinearLayout and paints a divider drawable
 * between neighbouring children. setAdapter links the adapter and the container to each other and
 * then notifies the adapter. refreshViews brings the children in line with the adapter's views.
 * dispatchDraw paints the dividers over the children once a drawable and a positive width are both
 * set.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A container for action buttons fed by an adapter, with dividers drawn between them.
 */
public class ActionButtonContainer extends LinearLayout {
    protected BaseItemAdapter adapter = null;
    /**
     * The divider drawable and its width.
     */
    private Drawable divider;
    private int dividerWidth;

    public ActionButtonContainer(Context context) {
        super(context);
    }

    /**
     * Sets the adapter which feeds this container.
     *
     * @param adapter the adapter.
     */
    public void setAdapter(BaseItemAdapter adapter) {
        this.adapter = adapter;
        // The adapter keeps a reference back to this container; a null adapter throws here.
        adapter.container = this;
        adapter.notifyChanged();
    }

    /**
     * Refresh the views.
     */
    public void refreshViews() {
        // An adapter must be set first, or this throws. When a position yields a different view,
        // the new view is inserted at i, which pushes the old one to i+1 before it is removed. The
        // new view therefore ends up at index i, and a missing old view just means an append.
        final BaseItemAdapter lAdapter = adapter;
        final int count = lAdapter.getCount();
        for (int i = 0; i < count; ++i) {
            View oldView = getChildAt(i);
            final View newView = lAdapter.getView(i, oldView);
            if (oldView != newView) {
                addView(newView, i);
                if (oldView != null) {
                    removeView(oldView);
                }
            }
        }
        // Trims the children beyond count. For example, 5 existing children and a count of 3
        // removes the two at indices 3 and 4.
        final int changeCount = getChildCount();
        this.removeViews(count, changeCount - count);
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Dividers are painted after the children so they sit on top of them.
        super.dispatchDraw(canvas);

        if (divider != null && 0 < dividerWidth) {
            final int top = 0;
            final int bottom = this.getHeight();
            final int pl = this.getPaddingLeft();
            final int pt = this.getPaddingTop() + top;
            final int pb = bottom - this.getPaddingBottom();

            final Rect rect = new Rect();
            rect.top = pt;
            rect.bottom = pb;
            // One less than the child count, so dividers go only between neighbours; with zero or
            // one child none are drawn.
            final int count = this.getChildCount() - 1;
            for (int i = 0; i < count; ++i) {
                rect.left = pl + this.getChildAt(i).getRight();
                rect.right = rect.left + dividerWidth;

                canvas.save();
                // Clipping keeps the drawable inside the divider strip, and save/restore undoes
                // the clip on each pass.
                canvas.clipRect(rect);
                divider.setBounds(rect);
                divider.draw(canvas);
                canvas.restore();
            }
        }
    }

}
