package com.ucweb.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.ucweb.util.BitmapUtil;

/**
 * Handle dragging and moving list items in an adapter view.
 */
public abstract class DragSortController {

    /**
     * Children of listView are indexed by child index. The adapter position is that index plus
     * getFirstVisiblePosition(), which is how moveItem converts before calling the validator.
     */
    AdapterView<?> listView = null;
    private Bitmap dragBitmap = null;

    /**
     * The state runs Wait to Start when a down lands on a child, Start to Move once the finger
     * travels more than 5 px, and back to Wait on up or cancel.
     */
    private DragState state = DragState.StateDragWait;
    
    private Point downPoint = new Point();
    private Point itemOrigin = new Point();
    private Rect dragRect = new Rect();
    /**
     * This is an index among the visible children, not an adapter position. It stays
     * INVALID_POSITION until a down lands on a child.
     */
    protected int dragPosition = AdapterView.INVALID_POSITION;

    private Paint paint = new Paint();
    protected PositionSwapValidator positionValidator = null;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /*
     * Message handler
     */
    private final int tickMessage = 1;
    private final int stopMessage = 2;
    /**
     * Message 1 repaints the dropped item while its animation runs, and message 2 stops that loop.
     */
    Handler handler = new DragHandler(this);
    
    
    public DragSortController(AdapterView<?> view) {
        listView = view;
    }
    

    /*
     * Methods implemented by subclasses.
     */
    
    /** draw standard list items' background which can not be moved. */
    public abstract void drawChildren(Canvas canvas);
    
    /** process the given touch event under standard way. */
    public abstract boolean onTouchDefault(MotionEvent event);
    
    
    /*
     * handle events, you should call this method in your onTouchEvent().
     */

    public final boolean onTouchEvent(MotionEvent ev) {
        // This stays true for events the controller owns, such as a down in the wait state, even
        // though onTouchDefault still receives them.
        boolean ret = true;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            switch (state) {
            case StateDragWait:
                // remember the start point
                downPoint.x = (int) ev.getX();
                downPoint.y = (int) ev.getY();

                // find drag child item
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                Rect frame = new Rect();
                int i = 0;
                // This is a linear hit test over the visible children. If none contains the point,
                // i ends equal to the child count and the state stays Wait.
                for (i = 0; i < listView.getChildCount(); i++) {
                    listView.getChildAt(i).getHitRect(frame);
                    if (frame.contains(x, y)) {
                        break;
                    }
                }
                if (i != listView.getChildCount()) {
                    dragPosition = i;
                    View view = listView.getChildAt(dragPosition);
                    dragRect.left = view.getLeft();
                    dragRect.top = view.getTop();
                    dragRect.right = dragRect.left + view.getWidth();
                    dragRect.bottom = dragRect.top + view.getHeight();
                    // The item's starting corner is kept so each move can add the finger's total
                    // travel to it.
                    itemOrigin.x = dragRect.left;
                    itemOrigin.y = dragRect.top;

                    // wait for dragging
                    state = DragState.StateDragStart;
                }
                // pass to the next component, the event is consumed anyway
                onTouchDefault(ev);
                break;
            default:
                // do not deal with the event
                ret = onTouchDefault(ev);
                break;
            }
            break; // case down
        case MotionEvent.ACTION_MOVE:
            ret = handleDragMove(ev);
            break; // case move
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Releasing during a drag animates the item into its slot. Releasing before the
            // threshold is an ordinary tap and goes to onTouchDefault.
            switch (state) {
            case StateDragMove:
                // set final position and start animation
                endDrag();
                state = DragState.StateDragWait;
                break;
            case StateDragStart:
                // clear
                state = DragState.StateDragWait;
                onTouchDefault(ev);// pass to those who wants the event
                break;
            default:
                // do not deal with the event
                ret = onTouchDefault(ev);
                break;
            }
            break; // case up || cancel
        default:
            // do not deal with the event
            ret = onTouchDefault(ev);
            break;
        }
        return ret;
    }

    /**
     * Call this from the view's draw path instead of drawing children directly. In the move state
     * the dragged child is invisible, so the bitmap at dragRect is the only copy seen.
     */
    public final void drawOverlay(Canvas canvas) {
        switch (state) {
        case StateDragMove:
            drawChildren(canvas);// draw the background
            if (dragBitmap != null) {
                // draw child (dragBitmap)
                canvas.drawBitmap(dragBitmap, dragRect.left, dragRect.top, paint);
            }
            break;
        default:
            drawChildren(canvas);// draw the children
            break;
        }
    }

    /*
     * dragging methods
     */
    
    private boolean handleDragMove(MotionEvent ev) {
        boolean ret = true;
        switch (state) {
        case StateDragMove:
            // calculate the current offset
            int offsetX = itemOrigin.x + ((int) ev.getX() - downPoint.x);
            int offsetY = itemOrigin.y + ((int) ev.getY() - downPoint.y);

            if (dragBitmap != null) {
                // no out of bounds
                if (offsetX < 0) {
                    offsetX = 0;
                }
                if (offsetY < 0) {
                    offsetY = 0;
                }
                if (offsetX + dragRect.width() > listView.getWidth()) {
                    offsetX = listView.getWidth() - dragRect.width();
                }
                if (offsetY + dragRect.height() > listView.getHeight()) {
                    offsetY = listView.getHeight() - dragRect.height();
                }
                
                // The union of old and new rects is invalidated so the area the bitmap just left
                // is repainted too.
                Rect oldRect = new Rect(dragRect);
                dragRect.offsetTo(offsetX, offsetY);// update rect

                // merge region
                oldRect.union(dragRect);
                listView.invalidate(oldRect);
                
                // findTargetPosition returns INVALID_POSITION when nothing overlaps by half, and
                // the range check filters that out.
                int target = findTargetPosition();
                if (target >= 0 && target < listView.getChildCount()) {
                    if (target != dragPosition) {
                        moveItem(dragPosition, target);
                    }
                }
            }
    
            ret = true;
            break;
        case StateDragStart:
            // ignore small movements until the drag threshold is exceeded
            if (Math.abs((int) ev.getX() - downPoint.x) <= 5 && 
                Math.abs((int) ev.getY() - downPoint.y) <= 5) {
                ret = onTouchDefault(ev);
            } else {
                // start dragging
                int m = ev.getAction();// remember state
                ev.setAction(MotionEvent.ACTION_CANCEL);
                onTouchDefault(ev);// cancel current event
                ev.setAction(m);

                state = DragState.StateDragMove;
                
                // create a bitmap for dragging
                if (dragPosition >= 0 && dragPosition < listView.getChildCount()) {
                    View dragView = listView.getChildAt(dragPosition);
                    if (dragView != null) {
                        int width = dragView.getWidth();
                        int height = dragView.getHeight();
                        // The child is drawn into a bitmap and then hidden. If the bitmap cannot
                        // be created, the state is still Move, but moves do nothing until release.
                        dragBitmap = BitmapUtil.createBitmapWithDensity(width,
                                height, Bitmap.Config.ARGB_8888);
                        if (dragBitmap != null) {
                            Canvas canvas = new Canvas(dragBitmap);
                            dragView.draw(canvas);

                            updateChildVisibility();
                        }
                    }
                }
                // handle the same event as a move in the new state
                return handleDragMove(ev);
            }
            break;
        default:
            ret = onTouchDefault(ev);
            break;
        }
        return ret;
    }
    
    /**
     * Only the child at dragPosition is hidden and every other child is made visible again. This
     * matters after moveItem changes dragPosition.
     */
    private void updateChildVisibility() {
        for (int i=0; i< listView.getChildCount(); i++) {
            View v = listView.getChildAt(i);
            if (i == dragPosition) {
                v.setVisibility(View.INVISIBLE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * All children are restored and the bitmap is freed before the drop animation starts. This
     * always returns true.
     */
    private boolean endDrag() {
        for (int i = 0; i < listView.getChildCount(); i++) {
            listView.getChildAt(i).setVisibility(View.VISIBLE);
        }
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }

        if (dragPosition >= 0 && dragPosition < listView.getChildCount()) {
            // set the visible view
            View dropView = listView.getChildAt(dragPosition);
            // The animation starts from the bitmap's last spot and slides to the child's layout
            // position over 300 ms. A positive delta means the bitmap was right of or below the
            // slot.
            int deltaX = dragRect.left - dropView.getLeft();
            int deltaY = dragRect.top - dropView.getTop();
            
            TranslateAnimation reach = new TranslateAnimation(deltaX, 0, deltaY, 0);
            reach.setDuration(300);
            reach.setInterpolator(interpolator);
            reach.setZAdjustment(Animation.ZORDER_BOTTOM);
            reach.setAnimationListener(new DragAnimationListener(this));
            dropView.startAnimation(reach);
        }

        return true;
    }

    /**
     * 
     * @param src the current child index of the dragged item
     * @param dst the target child index
     * @return true, if the position swaps; otherwise, not change the
     *         arrangement.
     */
    private boolean moveItem(int src, int dst) {
        // Without a validator nothing ever moves. The bitmap still follows the finger, but the
        // order does not change.
        boolean ret = false;

        // check if move is enabled
        if (positionValidator != null) {
            // canMove receives adapter positions. For example, child 2 with first visible position
            // 10 gives 12.
            int a = listView.getFirstVisiblePosition() + src;
            int b = listView.getFirstVisiblePosition() + dst;
            if (positionValidator.canMove(a, b)) {
                // set new drag position
                dragPosition = dst;
                updateChildVisibility();

                ret = true;
                // move and play animation
                TranslateAnimation reach = null;
                Adapter adapter = listView.getAdapter();
                int start;
                int end;
                boolean reverse;
                if (src < dst) {
                    start = src;
                    end = dst;
                    reverse = true;
                } else {
                    start = dst;
                    end = src;
                    reverse = false;
                }
                //refresh data
                for (int i=start; i<=end; i++) {
                    // The value returned by getView is ignored. The adapter must rebind the passed
                    // child view in place for the new data to show.
                    adapter.getView(listView.getFirstVisiblePosition()+i, listView.getChildAt(i), listView);
                }
                //play animation
                if (reverse) {
                    end--;
                } else {
                    start++;
                }
                for (int i = start; i <= end; i++) {
                    View view = listView.getChildAt(i);
                    View ref = listView.getChildAt(i + (reverse ? 1 : -1));
                    if (view != null && ref != null) {
                        int deltaX = ref.getLeft() - view.getLeft();
                        int deltaY = ref.getTop() - view.getTop();
                        reach = new TranslateAnimation(deltaX, 0, deltaY, 0);
                        reach.setDuration(300);
                        reach.setInterpolator(interpolator);
                        view.startAnimation(reach);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * A child is the target when the dragged rect's top-left corner lies within half its width and
     * half its height of the child's corner, and the first match wins. With 100 px rows,
     * dragRect.top 160 matches the row at 200 because 40 < 50.
     */
    private int findTargetPosition() {
        /*
         * calculate the current position according to the relation.  
         * move the position when half overlaps.
         */
        for (int i = 0; i < listView.getChildCount(); i++) {
            // do not overlap with itself
            if (i == dragPosition) {
                continue;
            }

            View view = listView.getChildAt(i);
            if (Math.abs(view.getLeft() - dragRect.left) < (view.getWidth() / 2)
                    && Math.abs(view.getTop() - dragRect.top) < (view
                            .getHeight() / 2)) {
                return i;
            }
        }
        return AdapterView.INVALID_POSITION;
    }

    
    /*
     * public methods
     */

    /**
     * Set handler to verify whether the given position swap is valid.
     * 
     * @param handler the validator, or null to disable moving
     */
    public final void setPositionValidator(PositionSwapValidator handler) {
        positionValidator = handler;
    }
}
