package com.ucweb.ui.view.draggabletiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A vertically scrolling grid of tiles fed by a DraggableTilesAdapter. Tiles are tileWidth wide,
 * columnCount per row; spacing is given in pixels (unit 1) or as a fraction of the tile width
 * (unit 2). A long press on a tile asks the tile operation listener to start a drag; during a
 * drag a tile can be taken out of the grid (detachTile), moved to another slot (moveTile) and put
 * back (dropTile). Positions are in this view's coordinates, i.e. on screen, scroll included.
 */
public class DraggableScrollTilesView extends FrameLayout implements DataChangeListener {

    private static final int UNIT_PX = 1;
    private static final int SCROLL_DURATION = 300;

    DraggableTilesAdapter adapter;
    private final TilesContainer container;
    private final ArrayList<TileView> tiles = new ArrayList<TileView>();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private TileDragListener tileListener;

    private int columnCount = 4;
    private int columnSpacingUnit = UNIT_PX;
    private float columnSpacingValue;
    private int rowSpacingUnit = UNIT_PX;
    private float rowSpacingValue;
    private int contentLeft;
    private int contentTop;
    private int contentRight;
    private int contentBottom;
    private int tileWidth;
    private int tileHeight;
    private int measuredForWidth = -1;
    private Drawable topEdge;
    private Drawable bottomEdge;

    private boolean editMode;
    private boolean dragging;
    private int dragIndex = -1;
    private int dragPointerId = -1;
    private boolean beingScrolled;
    private float downX;
    private float downY;
    private float lastY;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            startTileDrag();
        }
    };

    public DraggableScrollTilesView(Context context) {
        super(context);
        container = new TilesContainer(context, this);
        addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        setWillNotDraw(false);
    }

    // ---------------------------------------------------------------- data

    public void setAdapter(DraggableTilesAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.setChangeListener(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setChangeListener(this);
        }
        onChanged();
    }

    /** Rebinds every position from the adapter. */
    @Override
    public void onChanged() {
        for (TileView tile : new ArrayList<TileView>(tiles)) {
            if (tile.getParent() == container) {
                container.tileRecycler.recycle(tile);
            }
        }
        tiles.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TileView tile = container.tileRecycler.obtain();
            int type = adapter.getItemType(i);
            View content = adapter.getView(i, container.contentRecycler.obtain(type), editMode);
            if (content != null) {
                container.contentRecycler.types.put(content, type);
            }
            tile.setContent(content);
            tiles.add(tile);
        }
        measuredForWidth = -1;
        container.requestLayout();
        invalidate();
    }

    public final int getTileCount() {
        return tiles.size();
    }

    public final TileView getTileView(int index) {
        return index >= 0 && index < tiles.size() ? tiles.get(index) : null;
    }

    /** The adapter's view at the position. */
    public final View getTileAt(int index) {
        TileView tile = getTileView(index);
        return tile == null ? null : tile.getContent();
    }

    public final View getItemView(int index) { return getTileAt(index); }
    public final View getTileData(int index) { return getTileAt(index); }

    /** Position of a tile, or of the tile holding this adapter view; -1 if none. */
    public final int indexOfTile(View view) {
        int index = tiles.indexOf(view);
        return index >= 0 ? index : indexOfItemView(view);
    }

    public final int indexOfItemView(View view) {
        for (int i = 0; i < tiles.size(); i++) {
            if (tiles.get(i).getContent() == view) {
                return i;
            }
        }
        return -1;
    }

    public final int getPositionOf(View view) { return indexOfItemView(view); }
    public final int getTilePosition(View view) { return indexOfItemView(view); }

    // ---------------------------------------------------------------- geometry

    public void setColumnCount(int count) {
        columnCount = Math.max(1, count);
        measuredForWidth = -1;
        requestLayout();
    }

    public final int getColumnCount() {
        return columnCount;
    }

    public void setColumnSpacing(int unit, float value) {
        columnSpacingUnit = unit;
        columnSpacingValue = value;
        measuredForWidth = -1;
        requestLayout();
    }

    public void setRowSpacing(int unit, float value) {
        rowSpacingUnit = unit;
        rowSpacingValue = value;
        measuredForWidth = -1;
        requestLayout();
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        contentLeft = left;
        contentTop = top;
        contentRight = right;
        contentBottom = bottom;
        measuredForWidth = -1;
        requestLayout();
    }

    /** Drawn at the top and bottom edge while the grid can scroll that way. */
    public final void setScrollEdgeDrawable(Drawable top, Drawable bottom) {
        topEdge = top;
        bottomEdge = bottom;
        invalidate();
    }

    /** Works out the tile size for this width: columnCount tiles and their spacing fill it. */
    public final void measureForWidth(int width) {
        if (width == measuredForWidth) {
            return;
        }
        measuredForWidth = width;
        float inner = Math.max(0, width - contentLeft - contentRight);
        if (columnSpacingUnit == UNIT_PX) {
            tileWidth = (int) ((inner - (columnCount - 1) * columnSpacingValue) / columnCount);
        } else {
            tileWidth = (int) (inner / (columnCount + (columnCount - 1) * columnSpacingValue));
        }
        tileWidth = Math.max(0, tileWidth);
        int height = 0;
        int widthSpec = MeasureSpec.makeMeasureSpec(tileWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (TileView tile : tiles) {
            View content = tile.getContent();
            if (content != null) {
                content.measure(widthSpec, heightSpec);
                height = Math.max(height, content.getMeasuredHeight());
            }
        }
        tileHeight = height > 0 ? height : tileWidth;
    }

    public final int getTileWidth() {
        return tileWidth;
    }

    public final int getTileHeight() {
        return tileHeight;
    }

    public final int getCellWidth() { return getTileWidth(); }
    public final int getCellHeight() { return getTileHeight(); }

    private float columnSpacing() {
        return columnSpacingUnit == UNIT_PX ? columnSpacingValue : columnSpacingValue * tileWidth;
    }

    private float rowSpacing() {
        return rowSpacingUnit == UNIT_PX ? rowSpacingValue : rowSpacingValue * tileWidth;
    }

    final int slotLeft(int index) {
        return contentLeft + (int) ((index % columnCount) * (tileWidth + columnSpacing()));
    }

    final int slotTop(int index) {
        return contentTop + (int) ((index / columnCount) * (tileHeight + rowSpacing()));
    }

    final int getContentHeight() {
        int rows = (tiles.size() + columnCount - 1) / columnCount;
        int grid = rows == 0 ? 0 : (int) (rows * tileHeight + (rows - 1) * rowSpacing());
        return contentTop + grid + contentBottom;
    }

    private int getMaxScroll() {
        return Math.max(0, getContentHeight() - getHeight());
    }

    /** Top-left of the slot, in this view's coordinates. */
    public final Point getTilePosition(int index) {
        return new Point(slotLeft(index), slotTop(index) - getScrollY());
    }

    public final Point getTileOrigin(int index) { return getTilePosition(index); }

    /**
     * Scrolls the slot into view (smoothly over duration ms when animated) and returns where it
     * will then be, in this view's coordinates.
     */
    public final Point scrollToTile(int index, boolean animated, int duration) {
        int top = slotTop(index);
        int target = getScrollY();
        if (top < target) {
            target = top - contentTop;
        } else if (top + tileHeight > target + getHeight()) {
            target = top + tileHeight + contentBottom - getHeight();
        }
        target = Math.max(0, Math.min(getMaxScroll(), target));
        scroller.abortAnimation();
        if (animated && target != getScrollY()) {
            scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), duration);
            invalidate();
        } else {
            scrollTo(0, target);
        }
        return new Point(slotLeft(index), top - target);
    }

    public final Point computeFinalPosition(int index, boolean animated, int duration) { return scrollToTile(index, animated, duration); }
    public final Point getAnimatedTileOrigin(int index, boolean animated, int duration) { return scrollToTile(index, animated, duration); }

    public final void scrollToPosition(int index) {
        scrollToTile(index, false, 0);
    }

    /** Brings the tile at this position into view. */
    public final void setOpenIndex(int index) {
        if (index >= 0 && index < tiles.size()) {
            scrollToTile(index, true, SCROLL_DURATION);
        }
    }

    /** Scrolls by whole rows; negative is up. */
    public final void scrollByRows(int rows) {
        int target = Math.max(0, Math.min(getMaxScroll(), getScrollY() + (int) (rows * (tileHeight + rowSpacing()))));
        scroller.abortAnimation();
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), SCROLL_DURATION);
        invalidate();
    }

    public final void scrollByLines(int rows) { scrollByRows(rows); }

    public final boolean canScrollUp() {
        return getScrollY() > 0;
    }

    public final boolean canScrollDown() {
        return getScrollY() < getMaxScroll();
    }

    /**
     * The position of the tile under the point (this view's coordinates); a point between tiles
     * gives -(position) - 1 of the slot it belongs to.
     */
    public final int hitTest(float x, float y) {
        if (tiles.isEmpty() || tileWidth <= 0 || tileHeight <= 0) {
            return -1;
        }
        float cellW = tileWidth + columnSpacing();
        float cellH = tileHeight + rowSpacing();
        float gx = x - contentLeft;
        float gy = y + getScrollY() - contentTop;
        int col = Math.max(0, Math.min(columnCount - 1, (int) Math.floor(gx / cellW)));
        int row = Math.max(0, (int) Math.floor(gy / cellH));
        int index = Math.min(tiles.size() - 1, row * columnCount + col);
        boolean inside = gx >= 0 && gy >= 0 && gx - col * cellW < tileWidth && gy - row * cellH < tileHeight
                && row * columnCount + col < tiles.size();
        return inside ? index : -index - 1;
    }

    public final int findIndexAt(float x, float y) { return hitTest(x, y); }

    /** The point relative to the centre of the slot, in pixels. */
    public final PointF getOffsetFromTile(int index, float x, float y) {
        Point p = getTilePosition(index);
        return new PointF(x - (p.x + tileWidth / 2.0F), y - (p.y + tileHeight / 2.0F));
    }

    public final PointF offsetFromCell(int index, float x, float y) { return getOffsetFromTile(index, x, y); }

    // ---------------------------------------------------------------- drag support

    public final void setTileOperationListener(TileDragListener listener) {
        tileListener = listener;
    }

    public void setIsEditMode(boolean edit) {
        if (editMode != edit) {
            editMode = edit;
            onChanged();
        }
    }

    public final boolean isEditMode() {
        return editMode;
    }

    public final boolean isDragging() {
        return dragging;
    }

    /** No drag may start while the grid is still scrolling. */
    public final boolean isLocked() {
        return !scroller.isFinished() || beingScrolled;
    }

    public final boolean isHidden() {
        return getVisibility() != VISIBLE;
    }

    /** Nothing can be dropped onto a slot without a tile there, or whose tile is being dragged. */
    public boolean isMergeBlocked(int index) {
        TileView tile = getTileView(index);
        return tile == null || tile.getParent() != container || tile.getContent() == null;
    }

    /** Takes the tile out of the grid (its slot stays empty) so it can be dragged elsewhere. */
    public final TileView detachTile(int index) {
        TileView tile = getTileView(index);
        if (tile != null && tile.getParent() != null) {
            ((android.view.ViewGroup) tile.getParent()).removeView(tile);
        }
        return tile;
    }

    /** Inserts a tile taken from another grid at the position. */
    public final void addTile(TileView tile, int index) {
        tiles.remove(tile);
        index = Math.max(0, Math.min(tiles.size(), index));
        tiles.add(index, tile);
        attach(tile);
        container.requestLayout();
    }

    /** Moves the tile at from to the slot to; the tiles between shift by one. */
    public final void moveTile(int from, int to) {
        if (from < 0 || from >= tiles.size() || to < 0 || to >= tiles.size() || from == to) {
            return;
        }
        tiles.add(to, tiles.remove(from));
        container.requestLayout();
    }

    /** Puts the tile back into its slot at once. */
    public final void placeTile(TileView tile, int x, int y) {
        attach(tile);
        container.requestLayout();
    }

    /**
     * Puts a dragged tile back: it starts at (x, y) and slides into its slot. A tile that no
     * longer has a slot slides to where it is and goes back to the pool.
     */
    public final void dropTile(TileView tile, float x, float y) {
        attach(tile);
        int index = tiles.indexOf(tile);
        if (index >= 0) {
            Point slot = getTilePosition(index);
            tile.setTranslationX(x - slot.x);
            tile.setTranslationY(y - slot.y);
            container.requestLayout();
            container.animations.fadeIn.start(tile);
        } else {
            tile.setTranslationX(x - tile.getLeft());
            tile.setTranslationY(y + getScrollY() - tile.getTop());
            container.animations.drop.start(tile);
        }
    }

    public final void putBackTile(TileView tile, float x, float y) { dropTile(tile, x, y); }

    public final void endDrag() {
        dragging = false;
        dragIndex = -1;
        dragPointerId = -1;
    }

    public final void finishDragging() { endDrag(); }

    private void attach(TileView tile) {
        if (tile.getParent() != container) {
            if (tile.getParent() != null) {
                ((android.view.ViewGroup) tile.getParent()).removeView(tile);
            }
            container.addView(tile);
        }
        tile.setVisible(true);
    }

    private void startTileDrag() {
        if (tileListener == null || dragging || beingScrolled) {
            return;
        }
        int index = hitTest(downX, downY);
        if (index >= 0 && tileListener.onDragStart(this, index, dragPointerId, downX, downY)) {
            dragging = true;
            dragIndex = index;
        }
    }

    // ---------------------------------------------------------------- measure, layout, scroll

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureForWidth(MeasureSpec.getSize(widthMeasureSpec));
        container.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getContentHeight() : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        container.layout(0, 0, right - left, container.getMeasuredHeight());
        if (getScrollY() > getMaxScroll()) {
            scrollTo(0, getMaxScroll());
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int y = getScrollY();
        if (topEdge != null && canScrollUp()) {
            topEdge.setBounds(0, y, getWidth(), y + topEdge.getIntrinsicHeight());
            topEdge.draw(canvas);
        }
        if (bottomEdge != null && canScrollDown()) {
            bottomEdge.setBounds(0, y + getHeight() - bottomEdge.getIntrinsicHeight(), getWidth(), y + getHeight());
            bottomEdge.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(longPress);
                    beingScrolled = true;
                    lastY = ev.getY();
                }
                return beingScrolled;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onUp(ev);
                return false;
            default:
                return beingScrolled;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (!beingScrolled && Math.abs(ev.getY() - downY) > touchSlop) {
                        removeCallbacks(longPress);
                        beingScrolled = true;
                        lastY = ev.getY();
                    }
                    if (beingScrolled) {
                        int target = (int) (getScrollY() + lastY - ev.getY());
                        lastY = ev.getY();
                        scrollTo(0, Math.max(0, Math.min(getMaxScroll(), target)));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (beingScrolled) {
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, getMaxScroll());
                        invalidate();
                    }
                }
                onUp(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                onUp(ev);
                break;
            default:
                break;
        }
        return true;
    }

    private void onDown(MotionEvent ev) {
        scroller.forceFinished(true);
        downX = ev.getX();
        downY = lastY = ev.getY();
        dragPointerId = ev.getPointerId(0);
        beingScrolled = false;
        removeCallbacks(longPress);
        if (tileListener != null) {
            postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
        }
    }

    private void onUp(MotionEvent ev) {
        removeCallbacks(longPress);
        beingScrolled = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (dragging && tileListener != null) {
            int index = dragIndex;
            tileListener.onDragEnd(this, index, dragPointerId, ev.getX(), ev.getY());
        }
    }
}
