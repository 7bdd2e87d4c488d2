/*
 * Puts the tile grid into edit mode. The ScrollTilesContainer is moved from its parent into this
 * mask, a TileDragLayer is stacked above it, and a drag starts on the pressed tile. While a drag
 * runs, dispatchTouchEvent hands every event to the drag layer. exitEditMode ends the drag,
 * returns the container to a given parent and removes this mask from the canvas. The editing flag
 * lets entry and exit each run once per cycle.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.view.MaskView;
import com.ucweb.util.ViewLayoutUtil;

/**
 * 可编辑Tile的Mask（遮罩层）。
 *
 */
final class EditTilesMask extends MaskView
{
    final DraggableTilesWidget owner;

    private final ScrollTilesContainer tileContainer;

    public EditTilesMask(final DraggableTilesWidget owner, final Context context, final MessageHandler handler, final ScrollTilesContainer container)
    {
        super(context, handler);
        this.owner = owner;

        setIsRecordPendingTouchWhenTouchDisabled(true);
        tileContainer = container;
    }

    /**
     * @return true - 正在编辑状态中。
     */
    public final boolean isEditing()
    {
        return editing;
    }

    /**
     * Created on the first entry into edit mode and reused on every later one.
     */
    private TileDragLayer dragLayer;

    /**
     * 标记当前是否在编辑/拖动状态中。
     */
    private boolean editing = false;

    // 编辑状态

    public final void enterEditMode(final Message2 message)
    {
        if (editing) {
            return;
        }

        editing = true;

        final ScrollTilesContainer view = tileContainer;

        if (view == null) {
            return;
        }

        view.setIsEditMode(true);

        // When the message lacks this key, -1 is the index passed on to startDrag.
        final int tileIndex = (Integer) Message2.getOrDefault(message, 25, Integer.valueOf(-1));

        // The offset is taken before the container is re-parented below, while it still sits in
        // its current place relative to this mask.
        final Point offset = ViewLayoutUtil.getOffsetBetween(view, this);

        ViewUtils.clear((View) view);

        if (null == dragLayer) {
            dragLayer = new TileDragLayer(owner, getContext(), this);
        }

        // The container goes in at index 0, so the drag layer added after it draws on top.
        addView(view, 0, ViewLayoutUtil.fillParams);
        addView(dragLayer, ViewLayoutUtil.fillParams);

        setLayoutSkippableViews(view);

        if (view != null) {
            // The Integer under key 69 is read without a default, so the message must be non-null
            // and carry it; the two Float keys default to 0 and are passed as the touch x and y.
            beginDrag(view, offset, tileIndex, ((Integer) message.get(69)).intValue(),
                    ((Float) Message2.getOrDefault(message, 34, Float.valueOf(0))).floatValue(),
                    ((Float) Message2.getOrDefault(message, 35, Float.valueOf(0))).floatValue());
        }
    }

    public final void exitEditMode(final ViewGroup container, final ViewGroup canvas)
    {
        if (!editing) {
            return;
        }

        editing = false;

        tileContainer.setIsEditMode(false);

        // endDrag returns at once if no drag is active, so this call is harmless after the drag
        // has already ended.
        dragLayer.endDrag();

        clearSkippableViews();

        removeView(tileContainer);
        removeView(dragLayer);

        // canvas must be the parent that holds this mask; container then receives the tile
        // container, filling it.
        canvas.removeView(this);
        container.addView(tileContainer, ViewLayoutUtil.fillParams);

        setLayoutSkippableViews(tileContainer);
    }

    /**
     * @param x, y 触摸点在滚动视图中的坐标。
     */
    public final void beginDrag(final ScrollTilesContainer view, final Point offset, final int tileIndex,
            final int pointerId, final float x, final float y)
    {
        if (dragLayer == null) {
            return;
        }

        dragLayer.attachScrollView(view, offset);
        dragLayer.startDrag(tileIndex, pointerId, x, y);
    }

    @Override public final boolean dispatchTouchEvent(final MotionEvent event)
    {
        // 当前正在执行拖动元件操作。
        if (dragLayer != null && dragLayer.isDragging()) {
            return dragLayer.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override public final boolean handleMessage(final int id, final Message2 message, final Message2 result)
    {
        switch (id) {
            case 228: {
                // Message 228 drops the drag layer to STILL, which cancels any pending
                // auto-scroll, before the default handling runs.
                dragLayer.setState(0);
                break;
            }
        }

        return super.handleMessage(id, message, result);
    }
}
