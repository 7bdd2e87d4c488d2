/*
 * Adds drag-to-reorder to a TreeListView through a small state machine: state 1 is normal, state 3
 * means a drag is in progress, and this class never sets state 2. In state 1, a touch-down on an
 * eligible row asks the drag detector whether to start. If it agrees, the list switches to state 3
 * and passes that event, every later event and all drawing to a TreeDragController until the touch
 * ends. The static helpers let the controller reach the list's inherited draw and touch handling
 * while the overrides are redirecting them.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DraggableTreeListView extends TreeListView {
    private ItemActionListener dragDetectListener;
    private int dragState;
    private DragSortController swapHandler;

    // Gives the drag controller access to the list's own drawing.
    static void dispatchDrawDefault(DraggableTreeListView view, Canvas canvas) {
        view.superDispatchDraw(canvas);
    }

    // Gives the drag controller access to the list's own touch handling.
    static boolean dispatchTouchEventDefault(DraggableTreeListView view, MotionEvent event) {
        return view.superDispatchTouchEvent(event);
    }

    public DraggableTreeListView(Context context) {
        super(context);
        this.dragState = 1;
        this.dragDetectListener = null;
        this.swapHandler = new TreeDragController(this, this);
    }

    public DraggableTreeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.dragState = 1;
        this.dragDetectListener = null;
        this.swapHandler = new TreeDragController(this, this);
    }

    public DraggableTreeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dragState = 1;
        this.dragDetectListener = null;
        this.swapHandler = new TreeDragController(this, this);
    }

    public void setOnDragDectect(ItemActionListener detector) {
        this.dragDetectListener = detector;
    }

    /**
     * Forwarded to the drag controller; the list keeps no reference of its own.
     */
    public void setSwapListener(PositionSwapValidator listener) {
        this.swapHandler.setPositionValidator(listener);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // In state 3 the controller draws everything; state 2 and unknown values draw nothing.
        switch (this.dragState) {
            case 1:
                super.dispatchDraw(canvas);
                return;
            case 2:
            default:
                return;
            case 3:
                this.swapHandler.drawOverlay(canvas);
                return;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        switch (this.dragState) {
            case 1:
                switch (ev.getAction()) {
                    case 0:
                        // Converts an adapter position to a child index: touching adapter position
                        // 12 while 10 is the first visible gives child 2. A touch outside any row
                        // gives a negative index, so getChildAt returns null and the event is
                        // passed on normally.
                        int position = pointToPosition((int) ev.getX(), (int) ev.getY()) - getFirstVisiblePosition();
                        View page = getChildAt(position);
                        if (page != null) {
                            // The touch coordinates are made relative to the row, so the detector
                            // can test where inside the row the touch fell.
                            int x = ((int) ev.getX()) - page.getLeft();
                            int y = ((int) ev.getY()) - page.getTop();
                            // Rows whose view type is 4 or 1 never start a drag.
                            if (getChildItemViewType(position) == 4 || getChildItemViewType(position) == 1) {
                                result = super.dispatchTouchEvent(ev);
                                break;
                            } else if (this.dragDetectListener != null && this.dragDetectListener.onItemAction(page, x, y)) {
                                this.dragState = 3;
                                // Children cache their drawing during the drag; the cache is
                                // switched off again when the list returns to state 1 below.
                                setChildrenDrawingCacheEnabled(true);
                                // The down event itself goes to the controller rather than to the
                                // list.
                                result = this.swapHandler.onTouchEvent(ev);
                                break;
                            }
                        }
                        result = super.dispatchTouchEvent(ev);
                        break;
                    default:
                        result = super.dispatchTouchEvent(ev);
                        break;
                }
                return result;
            case 2:
            default:
                // State 2, or any other value, is treated as an error.
                throw new RuntimeException("State Error");
            case 3:
                // Only ACTION_UP (1) or ACTION_CANCEL (3) returns the list to state 1. That event
                // itself still reaches the controller.
                if (ev.getAction() == 1 || ev.getAction() == 3) {
                    setChildrenDrawingCacheEnabled(false);
                    this.dragState = 1;
                }
                result = this.swapHandler.onTouchEvent(ev);
                break;
        }
        return result;
    }

    private void superDispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    private boolean superDispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
