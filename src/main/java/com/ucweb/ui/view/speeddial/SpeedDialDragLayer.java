/*
 * Moves one speed-dial tile under a finger on top of the widgets. startDrag detaches the tile into
 * this layer, and dispatchTouchEvent moves it on each event and picks a state. setState runs the
 * leave action of the old state and then the enter action of the new one. Delayed tasks posted on
 * UiHandler advance the state for merge confirmation, leaving a folder, edge holds and
 * auto-scroll, and each is removed when its state is left. On release finishDrag picks one of
 * three end animations, whose listeners give the tile back through dropTile and clearDrag.
 * setFocusedTilesView must come before startDrag, which reads focusedWidget and focusOffset.
 */
package com.ucweb.ui.view.speeddial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.base.Message2;
import com.ucweb.service.DialItem;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.view.MaskView;
import com.ucweb.ui.view.draggabletiles.DraggableScrollTilesView;
import com.ucweb.ui.view.draggabletiles.TileView;
import com.ucweb.ui.widget.SpeedDialFolderWidget;
import com.ucweb.ui.widget.SpeedDialWidget;
import com.ucweb.ui.widget.SpeedDialWidget$SpeedDialItemView;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.ViewLayoutUtil;

@SuppressLint({"NewApi"})
public class SpeedDialDragLayer extends ViewGroup {
    // Its square is compared with the squared distance of one move event. Faster moves skip
    // target checks unless a merge hover (state 2) is in progress.
    private static final float dragSlop = DimensionUtil.dpToPx(36.0f);
    // Set only by startDrag once both the tile and its item are found, and cleared first in
    // finishDrag; while false, dispatchTouchEvent returns false and lets touches through.
    private boolean dragActive = false;
    // The detached tile while it is a child of this layer, positioned in layer coordinates; the
    // animation listeners read it and clearDrag nulls it.
    TileView draggedTile;
    // Widget the tile is currently over; moves, merges, auto-scroll and the drop target are all
    // computed against it.
    SpeedDialWidget focusedWidget;
    // Added to widget-space positions and touches to get layer coordinates, and subtracted again
    // when the tile center is hit-tested.
    private Point focusOffset;
    // Non-null while a folder is open; it disables merging at drag start, switches the edge checks
    // to the folder bounds test, and can defer finishDrag.
    private SpeedDialFolderWidget folderWidget;
    // Signed number of rows the auto-scroll task scrolls per run, negative for up; it is rewritten
    // on every move while the tile stays in an edge band.
    int autoScrollDirection;
    // Last pointer position in layer coordinates; each move offsets the tile by the difference
    // from it.
    private float lastX, lastY;
    // Squared length of the latest move step, compared with the square of dragSlop so no square
    // root is needed.
    private float moveDistanceSq;
    // Set together with pendingIndex on entering state 6, to the folder's main widget and the
    // index from getOpenTileIndex; finishDrag shrinks the tile into that slot when it is dropped
    // over this widget.
    private SpeedDialWidget pendingWidget;
    // -1 means no pending slot; resetPending restores it when the source changes and after each
    // drop.
    private int pendingIndex = -1;
    // When true, holding the tile center near another tile's center starts a merge hover; when
    // false, any hit on another tile just moves the dragged tile there. Entering state 6 sets it
    // true.
    private boolean reorderAllowed;

    // Touch handling state
    private int pointerId = -1;
    // Id of a second finger being forwarded to the focused widget, or -1 when none is tracked.
    private int secondaryPointerId = -1;
    // Widget the tile was detached from; its index of the tile is the current position, and the
    // end listeners drop the tile back into it.
    SpeedDialWidget sourceWidget;

    // Animations
    private AnimatorSet dropAnimator;  // Feedback animation on the dragged tile
    private AnimatorSet returnAnimator;  // Moves the tile to its drop position
    private AnimatorSet reorderAnimator;  // Shrinks the tile into its pending slot
    private final AnimatorListener animEndListener = new SpeedDialReleaseListener(this); // Cleanup after drag ends

    // Receives every request this layer sends through handleMessage; finishDrag also casts it to
    // HomePageMaskLayer to find the merge target, and its touch is off from release until
    // clearDrag.
    private final MaskView maskView;
    private final SpeedDialPositionTracker positionTracker;

    private boolean canCheckOverlap = true;  // Whether to check for overlap
    private boolean deferredCancel = false;  // Finish drag after folder closes

    // Drag state machine
    private int state = 0;

    // Item highlighted while in states 2 and 3; leaving either state unhighlights and dereferences
    // it, so it must be set before state 2 is entered.
    private SpeedDialWidget$SpeedDialItemView hoveredItemView = null;
    // Index last handed to state 1, so the same move is not repeated on every event; reset to -1
    // when state 1 is left.
    private int pendingMoveIndex = -1;

    // Background tasks
    private final Runnable pressTask = new SpeedDialPressTask(this);  // Confirms a merge after hovering
    // Posted 300 ms after entering state 5 and sets state 6.
    private final Runnable folderTask = new SpeedDialFolderTask(this);  // Leaves the open folder after a delay
    // Posted 200 ms after entering state 4, then reposts itself every 650 ms until state 4 is
    // left.
    private final Runnable autoScrollTask = new SpeedDialAutoScrollTask(this);  // Auto-scroll at edges
    // Posted 500 ms after entering state 7 and sets state 8.
    private final Runnable showTask = new SpeedDialShowTask(this);  // Left edge hold
    // Posted 500 ms after entering state 9 and sets state 10.
    private final Runnable hideTask = new SpeedDialHideTask(this);  // Right edge hold

    // Fraction of tile size within which the centers must lie for a merge hover; for a 200 px tile
    // on a small screen the center must be within 60 px on each axis.
    private static final float overlapRatio = DisplayUtil.isBelowTabletSize() ? 0.3f : 0.35f;

    // The position tracker reports to the same mask view.
    public SpeedDialDragLayer(Context context, MaskView maskView) {
        super(context);
        this.maskView = maskView;
        this.positionTracker = new SpeedDialPositionTracker(maskView);
    }

    public final boolean isDragActive() {
        return this.dragActive;
    }

    // Must be called before startDrag; the offset maps this widget's coordinates into this
    // layer's, as startDrag and the hit tests add or subtract it.
    public void setFocusedTilesView(SpeedDialWidget speedDialWidget, Point focusOffset2) {
        this.focusedWidget = speedDialWidget;
        this.focusOffset = focusOffset2;
    }

    // If a drag is in progress, shifts the tile and the last pointer position by minus the layer's
    // window location, so the next move delta is measured from the same origin; e.g. a layer at
    // (0, 120) moves the tile up 120 px and lowers lastY by 120.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.draggedTile != null) {
            int[] coord = new int[2];
            getLocationInWindow(coord);
            ViewUtils utils = ViewUtils.of(this.draggedTile);
            utils.offsetX((float) (-coord[0]));
            utils.offsetY((float) (-coord[1]));
            this.lastX -= (float) coord[0];
            this.lastY -= (float) coord[1];
        }
    }

    // Lays each child at the origin with its current size; where the tile shows comes from the X
    // and Y set through ViewUtils, not from layout.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getWidth(), child.getHeight());
        }
    }

    // Goes through the same path as a release, so with a folder open and another widget focused it
    // only marks the finish as deferred.
    public final void cancelDrag() {
        finishDrag();
    }

    public final SpeedDialWidget getSourceWidget() {
        return this.sourceWidget;
    }

    // Changing the source invalidates any pending slot, so it is cleared here.
    public final void setSourceWidget(SpeedDialWidget speedDialWidget) {
        this.sourceWidget = speedDialWidget;
        resetPending();
    }

    // Does nothing while a drag is active; the item index refers to the focused widget, and touchX
    // and touchY are in that widget's coordinates.
    public final void startDrag(int itemIndex, int pointerId2, float touchX, float touchY) {
        if (!this.dragActive) {
            SpeedDialWidget speedDialWidget = this.focusedWidget;
            TileView tileView = speedDialWidget.detachTile(itemIndex);
            SpeedDialManager.getInstance();
            DialItem speedDialItem = SpeedDialManager.loadItem(this.focusedWidget.getFolderId(), itemIndex);
            // The drag starts only if both the detached tile and its stored item exist; otherwise
            // no drag state is set.
            if (tileView != null && speedDialItem != null) {
                this.dragActive = true;
                DraggableScrollTilesView tilesView = speedDialWidget;
                Point point = this.focusOffset;
                // Records the start folder id and index, which finishDrag compares with the drop
                // position.
                this.positionTracker.setOffset(this.focusedWidget.getFolderId(), itemIndex);
                boolean isGroup = speedDialItem.isGroup();
                // Dropping onto another tile is only possible outside a folder and for non-group items
                this.reorderAllowed = this.folderWidget == null && !isGroup;
                this.sourceWidget = this.focusedWidget;
                this.draggedTile = tileView;
                this.pointerId = pointerId2;
                Point tilePosition = tilesView.getTilePosition(itemIndex);
                addView(tileView);
                // Places the tile at its grid slot shifted into layer coordinates; e.g. slot (100,
                // 200) with offset (0, 80) puts it at (100, 280).
                ViewUtils.of(tileView).setX((float) (tilePosition.x + point.x)).setY((float) (tilePosition.y + point.y));
                // Stored in the same layer coordinates as the tile so the first move delta matches
                // the tile's motion.
                this.lastX = touchX + ((float) point.x);
                this.lastY = touchY + ((float) point.y);
                // Created once and reused across drags; it is cancelled before new end values are
                // set so a running animation does not keep its old ones.
                if (this.dropAnimator == null) {
                    this.dropAnimator = AnimatorSet.create(new Animator[]{Animator.ofProperty(6, new Object[0]), Animator.ofProperty(12, new Object[0])}).setStartDelay(0);
                }
                this.dropAnimator.cancel();
                ((Animator) this.dropAnimator.getChild(0)).setEndValue(Float.valueOf(1.2f));
                ((Animator) this.dropAnimator.getChild(1)).setEndValue(Float.valueOf(1.0f));
                // Starts the pick-up animation: 300 ms, decelerating, toward end values 1.2 and
                // 1.0 on the tile.
                this.dropAnimator.setDuration(300).setInterpolator(Interpolators.decelerate(3.0f)).setTargets(new Object[]{tileView}).start();
            }
        }
    }

    // Ends the drag on release or cancel. With a folder open and the tile over another widget it
    // only sets deferredCancel, and closeFolder calls it again; that flag lets the second call
    // through even though dragActive is already false.
    private void finishDrag() {
        if (this.dragActive || this.deferredCancel) {
            this.dragActive = false;
            // Proceeds when no folder is open or the focused widget is the folder's own widget.
            if (this.folderWidget == null || this.focusedWidget == this.folderWidget.getFolderWidget()) {
                boolean handled;
                this.deferredCancel = false;
                this.maskView.setTouchEnabled(false);
                this.pointerId = -1;
                this.secondaryPointerId = -1;
                this.focusedWidget.endDrag();
                // Current index of the tile in its source widget, read before any animation; it is
                // sent with a merge request and compared with the start position at the end.
                int curPos = this.sourceWidget.indexOfTile(this.draggedTile);
                // State 3 means the merge hover was confirmed; the request carries the source and
                // focused folder ids and both indexes, and the merge counts as handled only if the
                // reply sets key 351 to true, which defaults to false.
                if (this.state == 3) {
                    int targetPos = ((HomePageMaskLayer) this.maskView).getCurMainWidget().indexOfTile(this.hoveredItemView);
                    Message2 request = Message2.obtain().put(72, Integer.valueOf(this.sourceWidget.getFolderId())).put(73, Integer.valueOf(this.focusedWidget.getFolderId())).put(64, Integer.valueOf(curPos)).put(65, Integer.valueOf(targetPos));
                    Message2 reply = Message2.obtain();
                    this.maskView.handleMessage(237, request, reply);
                    handled = ((Boolean) Message2.getOrDefault(reply, 351, Boolean.valueOf(false))).booleanValue();
                    request.recycle();
                    reply.recycle();
                } else {
                    handled = false;
                }
                // A handled merge shrinks the tile away over 200 ms and animEndListener clears the
                // drag; updateOffset(-1, -1) sends message 279 unless the recorded start was also
                // -1, -1.
                if (handled) {
                    this.dropAnimator.cancel();
                    ((Animator) this.dropAnimator.getChild(0)).setEndValue(Float.valueOf(0.0f));
                    ((Animator) this.dropAnimator.getChild(1)).setEndValue(Float.valueOf(0.0f));
                    this.dropAnimator.setDuration(200).addListener(this.animEndListener).start();
                    this.positionTracker.updateOffset(-1, -1);
                } else {
                    // Created once with a 400 ms smooth move; its SpeedDialDropListener hands the
                    // tile back to the source widget.
                    if (this.returnAnimator == null) {
                        this.returnAnimator = AnimatorSet.create(new Animator[]{Animator.ofProperty(1, new Object[0]), Animator.ofProperty(2, new Object[0])}).setDuration(400).setInterpolator(Interpolators.smooth()).addListener(new SpeedDialDropListener(this));
                    }
                    DraggableScrollTilesView tilesView = this.sourceWidget;
                    // The tile returns to a slot unless it is over a pending widget other than its
                    // source. Same widget: its own index in the source. Another widget with a
                    // pending slot elsewhere: the pending widget at pendingIndex. Another widget
                    // with nothing pending: back to the source at its own index.
                    if (this.sourceWidget == this.focusedWidget || this.pendingWidget != this.focusedWidget) {
                        int curPos2 = tilesView.indexOfTile(this.draggedTile);
                        if (this.sourceWidget != this.focusedWidget && this.pendingWidget != null) {
                            DraggableScrollTilesView tilesView2 = this.pendingWidget;
                            curPos2 = this.pendingIndex;
                            tilesView = tilesView2;
                        }
                        // scrollToTile brings the target into view over 400 ms, and the returned
                        // point is converted by offsetPoint into this layer's coordinates as the
                        // end of the return animation.
                        Point targetPoint = tilesView.scrollToTile(curPos2, true, 400);
                        ViewLayoutUtil.offsetPoint(targetPoint, tilesView, this);
                        this.returnAnimator.cancel();
                        ((Animator) this.returnAnimator.getChild(0)).setEndValue(Integer.valueOf(targetPoint.x));
                        ((Animator) this.returnAnimator.getChild(1)).setEndValue(Integer.valueOf(targetPoint.y));
                        this.returnAnimator.setTargets(new Object[]{this.draggedTile}).start();
                        // The drop animator goes back to end values 1 and 1 with a short overshoot
                        // while the tile travels.
                        this.dropAnimator.cancel();
                        ((Animator) this.dropAnimator.getChild(0)).setEndValue(Float.valueOf(1.0f));
                        ((Animator) this.dropAnimator.getChild(1)).setEndValue(Float.valueOf(1.0f));
                        this.dropAnimator.setDuration(200).setInterpolator(Interpolators.overshoot(2.0f)).start();
                    } else {
                        // The tile is over the pending widget, which is not its source: it shrinks
                        // while moving into the pending slot, and SpeedDialReturnListener then
                        // hands it to the source widget.
                        Point pendingPoint = this.focusedWidget.getTilePosition(this.pendingIndex);
                        ViewLayoutUtil.offsetPoint(pendingPoint, this.focusedWidget, this);
                        int pendingX = pendingPoint.x;
                        int pendingY = pendingPoint.y;
                        if (this.reorderAnimator == null) {
                            this.reorderAnimator = AnimatorSet.create(new Animator[]{Animator.ofProperty(6, new Object[0]), Animator.ofProperty(12, new Object[0]), Animator.ofProperty(1, new Object[0]), Animator.ofProperty(2, new Object[0])}).setDuration(200).setInterpolator(Interpolators.overshoot(1.0f)).addListener(new SpeedDialReturnListener(this));
                        }
                        this.reorderAnimator.cancel();
                        ((Animator) this.reorderAnimator.getChild(0)).setEndValue(Float.valueOf(0.5f));
                        ((Animator) this.reorderAnimator.getChild(1)).setEndValue(Float.valueOf(0.1f));
                        ((Animator) this.reorderAnimator.getChild(2)).setEndValue(Integer.valueOf(pendingX));
                        ((Animator) this.reorderAnimator.getChild(3)).setEndValue(Integer.valueOf(pendingY));
                        this.reorderAnimator.setTargets(new Object[]{this.draggedTile}).start();
                    }
                    // Message 279 is sent only if the drop folder id or curPos differs from the
                    // start; e.g. starting at index 3 of folder 0 and dropping at index 5 sends
                    // it, dropping back at 3 does not.
                    this.positionTracker.updateOffset(this.focusedWidget.getFolderId(), curPos);
                }
                // Leaves the final state, clearing its posted task and any highlight.
                setState(0);
                resetPending();
            } else {
                // The tile is over another widget than the open folder; finish once the folder closes
                this.deferredCancel = true;
            }
        }
    }

    private void resetPending() {
        this.pendingIndex = -1;
        this.pendingWidget = null;
    }

    // Called by the end-animation listeners as their last step; it re-enables the mask touch that
    // finishDrag turned off.
    final void clearDrag() {
        this.focusedWidget = null;
        this.draggedTile = null;
        this.maskView.setTouchEnabled(true);
    }


    public void setFolderWidget(SpeedDialFolderWidget speedDialFolderWidget) {
        this.folderWidget = speedDialFolderWidget;
    }

    /**
     * Called when folder closes - if finishing the drag was deferred, finish it now.
     */
    public final void closeFolder() {
        // Acts only when a folder was set, and runs the deferred finish after folderWidget is null
        // so that finishDrag takes its normal path.
        if (this.folderWidget != null) {
            this.folderWidget = null;
            if (this.deferredCancel) {
                finishDrag();
            }
        }
    }

    // When false, moves still translate the tile but no targets are checked and the state is left
    // as it is.
    public void setCanCheckOverlap(boolean z) {
        this.canCheckOverlap = z;
    }

    // Skips the tile's current index, the index already being moved to, and an add item. Going
    // through state 0 makes setState(1) run again, since setState ignores a call for the current
    // state.
    private void moveTileTo(int position) {
        if (position != this.sourceWidget.indexOfTile(this.draggedTile) && this.pendingMoveIndex != position && !isItemHidden(position)) {
            setState(0);
            this.pendingMoveIndex = position;
            setState(1);
        }
    }

    // True only when the view at the position is an add item; a missing view counts as false.
    private boolean isItemHidden(int position) {
        SpeedDialWidget$SpeedDialItemView itemView = (SpeedDialWidget$SpeedDialItemView) this.focusedWidget.getItemView(position);
        if (itemView != null) {
            return itemView.isAddItem();
        }
        return false;
    }

    public final void resetState() {
        setState(0);
    }

    // No-op when the state is unchanged. The old state's leave action runs first (clearing its
    // index, removing its posted task or unhighlighting), then the new state's enter action.
    final void setState(int newState) {
        if (this.state != newState) {
            switch (this.state) {
                case 1:
                    this.pendingMoveIndex = -1;
                    break;
                case 2:
                    UiHandler.removeCallbacks(this.pressTask);
                    // Going on to state 3 keeps the item highlighted and the tile shrunk, since
                    // state 3 is the confirmed merge onto the same item.
                    if (newState != 3) {
                        this.hoveredItemView.setSelectedState(false);
                        this.hoveredItemView = null;
                        // Restores the tile animation only during a drag; after release dragActive
                        // is false, so finishDrag's own end animation is not overridden.
                        if (this.dragActive) {
                            this.dropAnimator.cancel();
                            ((Animator) this.dropAnimator.getChild(0)).setEndValue(Float.valueOf(1.2f));
                            ((Animator) this.dropAnimator.getChild(1)).setEndValue(Float.valueOf(1.0f));
                            this.dropAnimator.setDuration(200).setInterpolator(Interpolators.overshoot(2.0f)).start();
                        }
                    }
                    break;
                case 3:
                    this.hoveredItemView.setSelectedState(false);
                    this.hoveredItemView = null;
                    if (this.dragActive) {
                        this.dropAnimator.cancel();
                        ((Animator) this.dropAnimator.getChild(0)).setEndValue(Float.valueOf(1.2f));
                        ((Animator) this.dropAnimator.getChild(1)).setEndValue(Float.valueOf(1.0f));
                        this.dropAnimator.setDuration(200).setInterpolator(Interpolators.overshoot(2.0f)).start();
                    }
                    break;
                case 4:
                    UiHandler.removeCallbacks(this.autoScrollTask);
                    break;
                case 5:
                    UiHandler.removeCallbacks(this.folderTask);
                    break;
                case 7:
                    UiHandler.removeCallbacks(this.showTask);
                    break;
                case 9:
                    UiHandler.removeCallbacks(this.hideTask);
                    break;
            }
            this.state = newState;
            switch (newState) {
                case 1: {
                    // State 1 moves the tile to pendingMoveIndex in the focused widget, unless the
                    // tile comes from another widget and the focused one is full, then tells the
                    // mask view the source folder and index and the target folder and index.
                    int folderId = this.sourceWidget.getFolderId();
                    int curPos = this.sourceWidget.indexOfTile(this.draggedTile);
                    int targetPos = this.pendingMoveIndex;
                    if (this.sourceWidget == this.focusedWidget || !this.focusedWidget.isFull()) {
                        this.focusedWidget.moveTile(curPos, targetPos);
                        Message2 message = Message2.obtain().put(72, Integer.valueOf(folderId)).put(64, Integer.valueOf(curPos)).put(73, Integer.valueOf(this.focusedWidget.getFolderId())).put(65, Integer.valueOf(targetPos));
                        this.maskView.handleMessage(228, message, null);
                        message.recycle();
                        return;
                    }
                    return;
                }
                case 2: {
                    // State 2 highlights the hovered item, shrinks the tile toward end values 0.7
                    // and 0.5 over 150 ms, and waits 200 ms for the merge to be confirmed.
                    this.hoveredItemView.setSelectedState(true);
                    this.dropAnimator.cancel();
                    ((Animator) this.dropAnimator.getChild(0)).setEndValue(Float.valueOf(0.7f));
                    ((Animator) this.dropAnimator.getChild(1)).setEndValue(Float.valueOf(0.5f));
                    this.dropAnimator.setDuration(150).setInterpolator(Interpolators.overshoot(2.0f)).start();
                    UiHandler.postDelayed(this.pressTask, 200L);
                    return;
                }
                case 4:
                    UiHandler.postDelayed(this.autoScrollTask, 200L);
                    return;
                case 5:
                    UiHandler.postDelayed(this.folderTask, 300L);
                    return;
                case 6: {
                    // State 6 leaves the folder: merging is allowed again, the pending slot
                    // becomes the main widget at the index from getOpenTileIndex, and message 269
                    // hands over the tile.
                    this.reorderAllowed = true;
                    this.pendingWidget = this.folderWidget.getMainWidget();
                    this.pendingIndex = this.folderWidget.getOpenTileIndex();
                    Message2 message = Message2.obtain().put(44, this.draggedTile);
                    this.maskView.handleMessage(269, message, null);
                    message.recycle();
                    return;
                }
                case 7:
                    UiHandler.postDelayed(this.showTask, 500L);
                    return;
                case 8:
                    // States 8 and 10 only send the hover notification, with true and false
                    // respectively.
                    notifyHoverChanged(true);
                    return;
                case 9:
                    UiHandler.postDelayed(this.hideTask, 500L);
                    return;
                case 10:
                    notifyHoverChanged(false);
                    return;
                default:
                    return;
            }
        }
    }

    private void notifyHoverChanged(boolean hovered) {
        Message2 message = Message2.obtain().put(44, this.draggedTile).put(414, Boolean.valueOf(hovered));
        this.maskView.handleMessage(1082, message, null);
        message.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!this.dragActive) {
            return false;
        }
        int action = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        // For ACTION_MOVE the action index is 0, so moves are followed only while the drag pointer
        // is at index 0; UP, CANCEL and POINTER_UP of that pointer end the drag.
        int touchIndex = event.findPointerIndex(this.pointerId);
        if (touchIndex == actionIndex) {
            switch (action) {
                case 1:
                case 3:
                case 6:
                    finishDrag();
                    break;
                case 2: {
                    float x2 = event.getX(touchIndex);
                    float y2 = event.getY(touchIndex);
                    if (this.dragActive) {
                        ViewUtils viewUtils = ViewUtils.of(this.draggedTile);
                        float deltaX = x2 - this.lastX;
                        float deltaY = y2 - this.lastY;
                        // E.g. with dragSlop at 72 px, a step of (60, 50) gives 6100, above 5184,
                        // so no target is checked and, unless in state 2, the state falls back to
                        // 0.
                        this.moveDistanceSq = deltaX * deltaX + deltaY * deltaY;
                        viewUtils.offsetX(x2 - this.lastX);
                        viewUtils.offsetY(y2 - this.lastY);
                        this.lastX = x2;
                        this.lastY = y2;
                        if (this.canCheckOverlap) {
                            // Targets are only checked while hovering for a merge or while moving slowly
                            if (this.state == 2 || !(this.moveDistanceSq > dragSlop * dragSlop)) {
                                DraggableScrollTilesView focusedTilesView = this.focusedWidget;
                                ViewUtils viewUtils2 = ViewUtils.of(this.draggedTile);
                                int tileHeight = focusedTilesView.getTileHeight();
                                int tileWidth = focusedTilesView.getTileWidth();
                                int sourcePosition = this.sourceWidget.indexOfTile(this.draggedTile);
                                // Center of the tile in focused-widget coordinates, used for every
                                // hit and edge test below.
                                float relativeX = viewUtils2.getX() + this.draggedTile.getWidth() / 2 - this.focusOffset.x;
                                float relativeY = viewUtils2.getY() + this.draggedTile.getHeight() / 2 - this.focusOffset.y;
                                if (this.folderWidget != null) {
                                    // Outside the folder area state 5 starts the timer to leave
                                    // it, and state 6 is kept once reached. Each break here skips
                                    // the final reset to state 0.
                                    if (!this.folderWidget.isPointNearFolder(relativeX, relativeY)) {
                                        if (this.state != 6) {
                                            setState(5);
                                        }
                                        break;
                                    }
                                } else {
                                    // Right edge of the tile in layer coordinates: past the
                                    // focused widget's width it waits in state 9; below the tile's
                                    // own width, meaning the tile's left edge is left of 0, it
                                    // waits in state 7.
                                    float dragRight = viewUtils2.getX() + this.draggedTile.getWidth();
                                    if (dragRight > this.focusedWidget.getWidth()) {
                                        if (this.state != 9) {
                                            setState(9);
                                        }
                                        break;
                                    }
                                    if (dragRight < this.draggedTile.getWidth()) {
                                        if (this.state != 7) {
                                            setState(7);
                                        }
                                        break;
                                    }
                                }

                                // Auto-scroll band of a quarter tile height at top and bottom.
                                // E.g. tile height 200 gives an edge of 50; a center at y 30 gives
                                // -20, and (int)(-0.1) - 1 = -1 row; a center at y -150 gives
                                // -200, and -1 - 1 = -2 rows.
                                float edgeSize = tileHeight * 0.25f;
                                float scrolledY = relativeY - edgeSize;
                                if (scrolledY < 0.0f && focusedTilesView.canScrollUp()) {
                                    this.autoScrollDirection = Math.min(-1, (int) (scrolledY / tileHeight) - 1);
                                    setState(4);
                                    break;
                                }
                                // The bottom band mirrors the top: height 1000 and center at 1100
                                // are 150 over, giving 0 + 1 = 1 row down. Re-entering state 4
                                // does not repost the task, but its next run reads the new
                                // direction.
                                scrolledY = relativeY - (focusedTilesView.getHeight() - edgeSize);
                                if (scrolledY > 0.0f && focusedTilesView.canScrollDown()) {
                                    this.autoScrollDirection = Math.max(1, (int) (scrolledY / tileHeight) + 1);
                                    setState(4);
                                    break;
                                }
                                // A negative result is turned into an index as -result - 1, e.g.
                                // -4 gives 3; only a non-negative result counts as landing on a
                                // tile.
                                int hitIndex = focusedTilesView.hitTest(relativeX, relativeY);
                                int overlapIndex;
                                if (hitIndex < 0) {
                                    overlapIndex = -hitIndex - 1;
                                } else {
                                    overlapIndex = hitIndex;
                                }
                                PointF overlap = focusedTilesView.getOffsetFromTile(overlapIndex, relativeX, relativeY);
                                // A real hit on a tile other than the dragged one's own slot.
                                if (hitIndex >= 0 && (this.focusedWidget != this.sourceWidget || overlapIndex != sourcePosition)) {
                                    if (!this.reorderAllowed) {
                                        moveTileTo(overlapIndex);
                                        break;
                                    }
                                    // Within the merge zone the tile hovers; a blocked merge or
                                    // the same item already hovered keeps the current state, so
                                    // the confirmation timer is not restarted.
                                    if (Math.abs(overlap.x) < tileWidth * overlapRatio && Math.abs(overlap.y) < tileHeight * overlapRatio) {
                                        if (!this.focusedWidget.isMergeBlocked(overlapIndex)) {
                                            SpeedDialWidget$SpeedDialItemView itemAtPos = (SpeedDialWidget$SpeedDialItemView) this.focusedWidget.getItemView(overlapIndex);
                                            if (this.hoveredItemView != itemAtPos && !isItemHidden(overlapIndex)) {
                                                // Leaving the old state first unhighlights the
                                                // previous item before the new one is set.
                                                setState(0);
                                                this.hoveredItemView = itemAtPos;
                                                setState(2);
                                            }
                                        }
                                        break;
                                    }
                                }
                                // Side rule for reordering: the center must be more than a quarter
                                // tile width from the tile's center, and either on a tile or
                                // within half a tile height vertically.
                                if (Math.abs(overlap.x) > tileWidth / 4 && (hitIndex >= 0 || Math.abs(overlap.y) < tileHeight / 2.0f)) {
                                    // Tile comes from a later slot: a non-positive x offset, or a
                                    // tile in the last column, moves onto that index; otherwise it
                                    // moves to the next index when that is still before the
                                    // source. E.g. 4 columns, source 6, overlap 2 with a positive
                                    // offset gives 3.
                                    if (sourcePosition > overlapIndex) {
                                        if (!(overlap.x > 0.0f)) {
                                            moveTileTo(overlapIndex);
                                            break;
                                        }
                                        if ((overlapIndex + 1) % focusedTilesView.getColumnCount() == 0) {
                                            moveTileTo(overlapIndex);
                                            break;
                                        }
                                        if (sourcePosition > overlapIndex + 1) {
                                            moveTileTo(overlapIndex + 1);
                                            break;
                                        }
                                    } else {
                                        // Tile comes from an earlier or the same slot: a
                                        // non-negative x offset, or a tile in the first column,
                                        // moves onto that index; otherwise it moves to the
                                        // previous index when that is still after the source. E.g.
                                        // 4 columns, source 1, overlap 6 with a negative offset
                                        // gives 5.
                                        if (!(overlap.x < 0.0f)) {
                                            moveTileTo(overlapIndex);
                                            break;
                                        }
                                        if (overlapIndex % focusedTilesView.getColumnCount() == 0) {
                                            moveTileTo(overlapIndex);
                                            break;
                                        }
                                        if (sourcePosition < overlapIndex - 1) {
                                            moveTileTo(overlapIndex - 1);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Reached when no rule picked a target or the move was too fast: any
                            // pending hover, scroll, folder or edge task is cancelled.
                            setState(0);
                        }
                    }
                    break;
                }
            }
        }
        // The second-finger handling runs for every event, whether or not the drag pointer was
        // involved.
        int action2 = event.getActionMasked();
        int actionIndex2 = event.getActionIndex();
        if (this.secondaryPointerId == -1) {
            if (action2 == 5) {
                // A second finger is passed to the tiles view as a gesture of its own
                this.secondaryPointerId = event.getPointerId(actionIndex2);
                // Building the event needs PointerProperties, from API 14; the forwarded
                // ACTION_DOWN holds only that finger, with its id and coordinates, so the widget
                // sees a fresh single-finger gesture.
                if (Build.VERSION.SDK_INT >= 14) {
                    MotionEvent.PointerProperties createProp = new MotionEvent.PointerProperties();
                    event.getPointerProperties(actionIndex2, createProp);
                    createProp.id = this.secondaryPointerId;
                    MotionEvent.PointerCoords[] newCoords = {new MotionEvent.PointerCoords()};
                    event.getPointerCoords(actionIndex2, newCoords[0]);
                    MotionEvent downEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), 0, 1, new MotionEvent.PointerProperties[]{createProp}, newCoords, event.getMetaState(), event.getButtonState(), event.getXPrecision(), event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags(), event.getSource(), event.getFlags());
                    this.focusedWidget.onTouchEvent(downEvent);
                    downEvent.recycle();
                }
            }
        } else {
            int secondaryPointerIndex = event.findPointerIndex(this.secondaryPointerId);
            // Forwards moves and events about the second finger; its POINTER_UP is rewritten as
            // ACTION_UP so the widget ends that gesture.
            if (action2 == 2 || secondaryPointerIndex == actionIndex2) {
                if (action2 == 6) {
                    MotionEvent event2 = MotionEvent.obtain(event);
                    event2.setAction(1);
                    this.focusedWidget.onTouchEvent(event2);
                    event2.recycle();
                } else {
                    this.focusedWidget.onTouchEvent(event);
                }
                // Once forwarded, an UP, CANCEL or POINTER_UP clears the tracked finger, so the
                // next POINTER_DOWN starts again.
                switch (action2) {
                    case 1:
                    case 3:
                    case 6:
                        this.secondaryPointerId = -1;
                        break;
                }
            }
        }
        return true;
    }
}
