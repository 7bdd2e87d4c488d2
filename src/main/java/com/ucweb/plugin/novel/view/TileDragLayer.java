/*
 * Moves one tile of a ScrollTilesContainer under the finger, in a layer drawn over the grid. It
 * moves the tile into new grid slots and auto-scrolls near the edges. startDrag detaches the tile,
 * adds it here at the same on-screen spot and scales it up. Each move of the dragging pointer
 * shifts the tile by the finger's delta and drives a state machine (STILL, MOVING_TILE,
 * TILE_WILL_SCROLL) through setState. endDrag animates the tile to its final slot, and
 * DragSettleListener returns it to the scroll view. A second finger's events go to the scroll
 * view, so the grid can still scroll mid-drag. attachScrollView must precede startDrag.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.view.MaskView;
import com.ucweb.ui.view.draggabletiles.DraggableScrollTilesView;
import com.ucweb.ui.view.draggabletiles.TileView;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ViewLayoutUtil;

/**
 * 执行拖动元件的容器视图，并实现拖动的算法。
 * 
 * 在拖动开始时，以 MaskView 的坐标空间来显示 Tile，拖到新位置后，
 * 再添加到 ScrollTilesContainer 中。
 *
 */
final class TileDragLayer extends ViewGroup
{
    /**
     * Supplies dragHandler, which is notified after every tile move.
     */
    final DraggableTilesWidget owner;
    /**
     * Touch on this mask is turned off in endDrag and turned back on by DragSettleListener, so it
     * stays off while the settle animation runs.
     */
    final MaskView mask;

    public TileDragLayer(final DraggableTilesWidget owner, final Context context, final MaskView mask)
    {
        super(context);
        this.owner = owner;
        this.mask = mask;
    }

    /**
     * 正在执行拖动元件操作。
     */
    private boolean dragging = false;

    /**
     * @return true - 正在执行拖动元件操作。
     */
    public final boolean isDragging()
    {
        return dragging;
    }

    /**
     * 当前正在拖动元件对应的触摸点ID。
     */
    private int pointerId = -1;

    /**
     * Set by attachScrollView and set to null by DragSettleListener, so it is only valid from
     * attach until the settle animation ends.
     */
    ScrollTilesContainer scrollView;

    /**
     * 第二根手指的触摸点ID，其事件转给滚动视图。
     */
    private int secondaryPointerId = -1;

    /**
     * 单次移动距离的上限，超过时不做换位检测。
     */
    private final float touchSlop = DimensionUtil.dpToPx(36f);

    /**
     * 是否进行换位与自动滚动检测。
     */
    private boolean scrollEnabled = true;

    /**
     * 滚动视图相对本视图的偏移。
     */
    private Point dragOrigin;

    /**
     * 绑定滚动视图，以开始拖动的逻辑。
     */
    public final void attachScrollView(final ScrollTilesContainer scrollView, final Point dragOrigin)
    {
        // dragOrigin is the offset EditTilesMask measured between the scroll view and the mask.
        // startDrag adds it to turn scroll-view coordinates into this layer's, and the move
        // handler subtracts it to go back.
        this.scrollView = scrollView;
        this.dragOrigin = dragOrigin;
    }

    /**
     * While a tile is being dragged, attaching shifts the tile and the last touch point by minus
     * this layer's window position. E.g. a layer at (0, 120) moves a tile at y 500 to y 380, and
     * lastY likewise.
     */
    @Override protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (draggedTile != null) {
            final int[] location = new int[2];
            getLocationInWindow(location);
            final ViewUtils position = ViewUtils.wrap(draggedTile);
            position.offsetX(-location[0]);
            position.offsetY(-location[1]);
            lastX -= location[0];
            lastY -= location[1];
        }
    }

    /**
     * 开始拖动。
     */
    public final void startDrag(final int tileIndex, final int pointerId, final float x, final float y)
    {
        // A second startDrag during a drag is ignored; only endDrag clears dragging.
        if (dragging) {
            return;
        }
        dragging = true;

        final ScrollTilesContainer view = scrollView;
        final Point viewOffset = dragOrigin;

        // The tile leaves the scroll view and is re-added to this layer. Until DragSettleListener
        // puts it back, it draws above the grid and is placed through ViewUtils X/Y rather than by
        // the grid.
        final TileView tileView = view.detachTile(tileIndex);
        draggedTile = tileView;

        this.pointerId = pointerId;

        final Point location = view.getTilePosition(tileIndex);

        addView(tileView);
        final ViewUtils position = ViewUtils.wrap(tileView);
        // Turns the slot position into layer coordinates, e.g. slot (300, 40) with an origin of
        // (0, 150) places the tile at (300, 190).
        position.setX((float) (location.x + viewOffset.x));
        position.setY(location.y + viewOffset.y);
        position.setLayerType(3).apply();

        // The touch point gets the same offset, so later move deltas are measured in layer space.
        lastX = x + viewOffset.x;
        lastY = y + viewOffset.y;

        // Built once and reused; each drag only resets the end values of its two children before
        // restarting.
        if (scaleAnimator == null) {
            scaleAnimator = AnimatorSet.together(
                    new Animator[] { Animator.forProperty(6, new Object[0]),
                            Animator.forProperty(12, new Object[0]) })
                    .setStartDelay(0);
        }

        // Cancelling first stops a still-running run from the previous endDrag before its end
        // values are replaced.
        scaleAnimator.cancel();

        ((Animator) scaleAnimator.getChild(0)).setEndValue(1.2f);
        ((Animator) scaleAnimator.getChild(1)).setEndValue(1f);

        scaleAnimator.setDuration(300).setInterpolator(Interpolators.decelerate(3f))
                .setTargets(new Object[] { tileView }).start();
    }

    private AnimatorSet moveAnimator, scaleAnimator;

    /**
     * 结束拖动。
     */
    final void endDrag()
    {
        // Returns early when no drag is active, so exitEditMode may call this without checking
        // first.
        if (!dragging) {
            return;
        }

        dragging = false;
        mask.setTouchEnabled(false);
        // -1 marks "no tracked pointer" for both ids.
        pointerId = -1;
        secondaryPointerId = -1;

        scrollView.finishDragging();

        // Built once, with DragSettleListener attached. Every later endDrag reuses that listener,
        // which reads draggedTile and scrollView when it fires, so both must still be set then.
        if (moveAnimator == null) {
            moveAnimator = AnimatorSet.together(new Animator[] {
                    Animator.forProperty(1, new Object[0]),
                    Animator.forProperty(2, new Object[0])
            }).setDuration(400).setInterpolator(Interpolators.standard()).addListener(new DragSettleListener(this));
        }

        // 计算 Tile 的最终位置，动画结束后将 Tile 放回滚动视图。
        DraggableScrollTilesView view = scrollView;
        // The final slot for the tile's current index is computed in scroll-view coordinates, with
        // the same 400 as the animation's duration, and offsetPoint converts it into this layer's
        // coordinates.
        Point targetPosition = ViewLayoutUtil.offsetPoint(
                view.computeFinalPosition(view.indexOfTile(draggedTile), true, 400), view, this);

        moveAnimator.cancel();

        ((Animator) moveAnimator.getChild(0)).setEndValue(targetPosition.x);
        ((Animator) moveAnimator.getChild(1)).setEndValue(targetPosition.y);

        moveAnimator.setTargets(new Object[] { draggedTile }).start();

        // Restarted with both ends at 1 for 200 ms; it keeps the target from startDrag, which is
        // the same draggedTile.
        scaleAnimator.cancel();

        ((Animator) scaleAnimator.getChild(0)).setEndValue(1f);
        ((Animator) scaleAnimator.getChild(1)).setEndValue(1f);

        scaleAnimator.setDuration(200).setInterpolator(Interpolators.accelerate(2f))
                .start();

        // Leaving any other state here removes a pending auto-scroll or resets targetIndex.
        setState(0);
    }

    /**
     * Last position of the dragging pointer in layer coordinates; each move applies only the delta
     * since this point.
     */
    private float lastX, lastY;

    /**
     * 被拖动并令位置变动的视图。
     */
    TileView draggedTile;

    /**
     * 自动滚动的方向与行数。
     */
    int autoScrollDirection;

    /**
     * Plain ids compared by setState; EditTilesMask passes 0, which is STILL, directly.
     */
    private static final int STILL                  = 0;
    private static final int MOVING_TILE            = 1;
    private static final int TILE_WILL_SCROLL       = 4;

    /**
     * 拖动的状态：静止；移动Tile；自动滚动。
     */
    private int state = STILL;

    /**
     * The index being moved to while in MOVING_TILE; otherwise -1, because leaving MOVING_TILE
     * resets it.
     */
    private int targetIndex = -1;

    /**
     * 自动滚动的任务。
     */
    private final Runnable autoScrollTask = new AutoScrollTask(this);

    /**
     * Does nothing if the tile already sits at toIndex, if toIndex is already the current target,
     * or if the data there is a locked TileDragCallback. The drop to STILL is needed because
     * setState ignores a switch to the current state, so a second move while in MOVING_TILE would
     * otherwise do nothing. It also clears targetIndex, which is why the new target is assigned
     * after it.
     */
    private void moveToIndex(final int toIndex)
    {
        if (toIndex != scrollView.indexOfTile(draggedTile) && targetIndex != toIndex) {

            // The data at toIndex must be null or a TileDragCallback, or this cast throws
            // ClassCastException.
            final TileDragCallback drag = (TileDragCallback) scrollView.getTileData(toIndex);

            if (drag == null || !drag.isLocked()) {
                setState(STILL);
                targetIndex = toIndex;
                setState(MOVING_TILE);
            }
        }
    }

    /**
     * 切换拖动状态，并执行离开旧状态与进入新状态时的动作。
     */
    final void setState(final int state)
    {
        // Switching to the current state does nothing, so entry actions (a tile move, posting the
        // scroll task) run only on a real change of state.
        if (this.state == state) {
            return;
        }

        switch (this.state) {
            case MOVING_TILE: {
                targetIndex = -1;
                break;
            }

            case TILE_WILL_SCROLL: {
                // Leaving TILE_WILL_SCROLL removes AutoScrollTask, which otherwise reposts itself
                // every 650 ms.
                UiHandler.removeCallbacks(autoScrollTask);
                break;
            }
        }

        this.state = state;

        switch (this.state) {
            case MOVING_TILE: {
                // fromIndex is read from the scroll view at entry, so it reflects every earlier
                // move in this drag.
                final int fromIndex = scrollView.indexOfTile(draggedTile),
                        toIndex = targetIndex;

                scrollView.moveTile(fromIndex, toIndex);

                // dragHandler is optional; when set, it gets the same (from, to) pair the scroll
                // view just applied.
                if (owner.dragHandler != null) {
                    owner.dragHandler.onTileMoved(fromIndex, toIndex);
                }

                break;
            }

            case TILE_WILL_SCROLL: {
                // The first scroll comes after 200 ms. Since re-entering this state does nothing,
                // later moves only update autoScrollDirection, which AutoScrollTask reads on each
                // run.
                UiHandler.postDelayed(autoScrollTask, 200);
                break;
            }
        }
    }

    /**
     * Squared length of the last move step, compared with touchSlop squared to avoid a square
     * root. E.g. with touchSlop at 72 px, a step of (30, 25) gives 1525, under 5184, so the swap
     * checks run.
     */
    private float dragDistanceSq;

    /**
     * 拖动时处理触摸事件：第一根手指移动 Tile，第二根手指的事件转给滚动视图。
     * 
     * @return true - 正在拖动，事件已处理。
     */
    @Override public final boolean dispatchTouchEvent(final MotionEvent event)
    {
        // Returns false when idle. Otherwise every event is consumed and true is returned, even
        // when endDrag runs within this call.
        if (!dragging) {
            return false;
        }

        {
            // 处理拖动的手势。

            final int eventAction = event.getActionMasked(), eVInWho = event.getActionIndex();
            // findPointerIndex gives -1 when the dragging pointer is not in the event, so nothing
            // below matches. For ACTION_MOVE getActionIndex is 0, so moves are handled only while
            // that pointer is at index 0.
            final int pointerId = event.findPointerIndex(this.pointerId);

            if (pointerId == eVInWho) {
                switch (eventAction) {
                    case MotionEvent.ACTION_MOVE: {
                        final float x = event.getX(pointerId);
                        final float y = event.getY(pointerId);

                        // 移动正在拖动的Tile。
                        if (dragging) {

                            final ViewUtils position = ViewUtils
                                    .wrap(draggedTile);

                            // 以相对位移的方式执行拖动。
                            float dx = x - lastX, dy = y - lastY;
                            dragDistanceSq = dx * dx + dy * dy;

                            position.offsetX(x - lastX);
                            position.offsetY(y - lastY);

                            lastX = x;
                            lastY = y;

                            if (!scrollEnabled) {
                                break;
                            }

                            // A step longer than touchSlop still moves the tile, but skips the
                            // swap and scroll checks and drops to STILL for this event.
                            if (dragDistanceSq > touchSlop * touchSlop) {
                                setState(STILL);
                                break;
                            }

                            final ScrollTilesContainer view = scrollView;
                            final ViewUtils current = ViewUtils.wrap(draggedTile);
                            final int cellHeight = view.getCellHeight(), cellWidth = view.getCellWidth();
                            int fromIndex = view.indexOfTile(draggedTile);

                            // The tile's centre in scroll-view coordinates: its layer position,
                            // plus half its size, minus dragOrigin.
                            final float draggingLeft = current.getX() +
                                    draggedTile.getWidth() / 2 - dragOrigin.x;
                            final float draggingTop = current.getY() +
                                    draggedTile.getHeight() / 2 - dragOrigin.y;

                            // 距上下边缘不足四分之一行高时自动滚动。
                            float noAutoSlop = cellHeight * 0.25f;

                            // E.g. with cellHeight 200, noAutoSlop is 50. A centre at y 20 gives
                            // overTop -30; (int)(-0.15) is 0, minus 1 gives direction -1. A centre
                            // at -250 gives -300; (int)(-1.5) is -1, so direction -2, two lines
                            // per tick.
                            final float overTop = draggingTop - noAutoSlop;
                            if (overTop < 0 && view.canScrollUp()) {
                                autoScrollDirection = Math.min(-1, (int) (overTop /
                                        cellHeight) - 1);
                                setState(TILE_WILL_SCROLL);
                                break;
                            }

                            // The bottom case mirrors the top one. E.g. height 1000 and cellHeight
                            // 200: a centre at 980 gives overBottom 30 and direction 1, and a
                            // centre at 1300 gives 350, so (int)1.75 + 1 = 2.
                            final float overBottom = draggingTop - (view.getHeight() - noAutoSlop);
                            if (overBottom > 0 && view.canScrollDown()) {
                                autoScrollDirection = Math.max(1, (int) (overBottom /
                                        cellHeight) + 1);
                                setState(TILE_WILL_SCROLL);
                                break;
                            }

                            // 拖到最后一个位置之外时，返回 -index - 1。
                            final int toIndex = view.findIndexAt(draggingLeft, draggingTop);
                            // Maps a past-the-end result back to a cell index, e.g. -6 becomes 5.
                            int realToIndex = toIndex < 0 ? -toIndex - 1 : toIndex;
                            // The centre's offset from cell realToIndex; below, a positive x means
                            // the right side of that cell.
                            final PointF newLocation = view.offsetFromCell(realToIndex, draggingLeft, draggingTop);

                            // Over another real cell, the tile moves straight there. The rules
                            // below cover what remains: the centre over its own cell, or past the
                            // last cell.
                            if (toIndex >= 0 && realToIndex != fromIndex) {
                                moveToIndex(realToIndex);
                                break;
                            }

                            // These rules apply only when the centre is more than a quarter of a
                            // cell width off the cell in x. Past the last cell, it must also be
                            // within half a cell height in y.
                            if (Math.abs(newLocation.x) > cellWidth / 4 &&
                                    (toIndex >= 0 || Math.abs(newLocation.y) < cellHeight / 2f))
                            {
                                if (fromIndex > realToIndex) {
                                    // 向前拖动：偏向左侧或位于行末时移到该位置，否则移到其后一位。
                                    if (!(newLocation.x > 0)) {
                                        moveToIndex(realToIndex);
                                        break;
                                    }
                                    // E.g. with 4 columns, indexes 3, 7 and 11 end a row.
                                    if ((realToIndex + 1) % view.getColumnCount() == 0) {
                                        moveToIndex(realToIndex);
                                        break;
                                    }
                                    // When fromIndex is exactly realToIndex + 1, the shifted move
                                    // would land on the tile itself, so control falls through to
                                    // STILL.
                                    if (fromIndex > realToIndex + 1) {
                                        realToIndex += 1;
                                        moveToIndex(realToIndex);
                                        break;
                                    }
                                }
                                else {
                                    // 向后拖动：偏向右侧或位于行首时移到该位置，否则移到其前一位。
                                    if (!(newLocation.x < 0)) {
                                        moveToIndex(realToIndex);
                                        break;
                                    }
                                    // E.g. with 4 columns, indexes 0, 4 and 8 start a row.
                                    if (realToIndex % view.getColumnCount() == 0) {
                                        moveToIndex(realToIndex);
                                        break;
                                    }
                                    // When fromIndex is realToIndex - 1 or equal to it, no move is
                                    // made and control falls through to STILL.
                                    if (fromIndex < realToIndex - 1) {
                                        realToIndex -= 1;
                                        moveToIndex(realToIndex);
                                        break;
                                    }
                                }
                            }

                            // No rule picked a target; STILL also stops any pending auto-scroll.
                            setState(STILL);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP: {
                        // Lifting or cancelling the dragging pointer ends the drag; the block
                        // below still runs for this same event.
                        endDrag();
                        break;
                    }
                }
            }
        }

        {
            // 第二根手指的事件转给滚动视图，用于拖动时滚动。

            final int eventAction = event.getActionMasked(), eVInWho = event.getActionIndex();

            if (secondaryPointerId == -1) {
                if (eventAction == MotionEvent.ACTION_POINTER_DOWN) {
                    // The first extra finger becomes the secondary pointer; only one is tracked at
                    // a time.
                    secondaryPointerId = event.getPointerId(eVInWho);

                    // On API 14 and up, the scroll view gets a one-pointer ACTION_DOWN built from
                    // that finger's properties and coordinates, so it starts its own gesture.
                    // Below 14 the id is still recorded, but no DOWN is sent.
                    if (Build.VERSION.SDK_INT >= 14) {
                        final MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
                        event.getPointerProperties(eVInWho, properties);
                        properties.id = secondaryPointerId;

                        final MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
                        event.getPointerCoords(eVInWho, coords);

                        final MotionEvent cancel = MotionEvent.obtain(event.getDownTime(),
                                event.getEventTime(),
                                MotionEvent.ACTION_DOWN, 1,
                                new MotionEvent.PointerProperties[] { properties },
                                new MotionEvent.PointerCoords[] { coords },
                                event.getMetaState(),
                                event.getButtonState(),
                                event.getXPrecision(),
                                event.getYPrecision(),
                                event.getDeviceId(),
                                event.getEdgeFlags(),
                                event.getSource(),
                                event.getFlags());

                        scrollView.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
            }
            else {
                final int pointerId = event.findPointerIndex(secondaryPointerId);
                // Every MOVE is forwarded with all its pointers, plus any other action whose index
                // is the secondary pointer.
                if (eventAction == MotionEvent.ACTION_MOVE || pointerId == eVInWho) {
                    if (eventAction == MotionEvent.ACTION_POINTER_UP) {

                        // 第二根手指抬起，向滚动视图发送 UP 结束其手势。
                        final MotionEvent cancel = MotionEvent.obtain(event);
                        // The secondary finger's POINTER_UP goes out as a copy with action
                        // ACTION_UP, ending the scroll view's gesture that began with the
                        // synthetic DOWN.
                        cancel.setAction(MotionEvent.ACTION_UP);
                        scrollView.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    else {
                        scrollView.onTouchEvent(event);
                    }

                    switch (eventAction) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_POINTER_UP: {
                            // Clearing the id lets the next POINTER_DOWN become the secondary
                            // finger.
                            secondaryPointerId = -1;
                            break;
                        }
                    }
                }
            }
        }

        // True even for events neither block used, which EditTilesMask returns without passing
        // them on.
        return true;
    }

    @Override protected final void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
    {
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            // Each child is laid out at (0, 0), keeping its current width and height; its
            // on-screen place comes from the X/Y and offsets set through ViewUtils.
            child.layout(0, 0, child.getWidth(), child.getHeight());
        }
    }
}
