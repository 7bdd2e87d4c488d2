package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.message.MessageHandler;
import com.ucweb.base.Message2;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.view.ViewLayouter;
import com.ucweb.ui.view.draggabletiles.DraggableTilesAdapter;
import com.ucweb.ui.view.draggabletiles.TileDragListener;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;

/**
 * Hosts a scrolling tile grid docked at the bottom and, while editing, an EditTilesMask laid over
 * it. The column count is recomputed whenever the item width, padding or spacing changes.
 */
public class DraggableTilesWidget extends FrameLayout implements MessageHandler
{
    private static final int defaultItemWidth = DimensionUtil.dpToPxInt(DisplayUtil.isBelowTabletSize() ? 100.0F : 150.0F);
    private final TileDragListener tileListener;
    EditTilesMask tileLayout;
    TileMoveListener dragHandler;
    ScrollTilesContainer tiles;
    private DraggableTilesAdapter adapter;
    private ViewLayouter layouter;
    private int itemWidth;
    private int paddingLeft;
    private int paddingRight;
    private int columnSpacing;
    private int rowSpacing;

    // Creates the edit mask on demand and attaches it above the tiles
    static void showEditMask(DraggableTilesWidget widget)
    {
        if (widget.tileLayout == null)
        {
            widget.tileLayout = new EditTilesMask(widget, widget.getContext(), widget, widget.tiles);
        }
        // Adding a view that already has a parent throws IllegalStateException, so the mask is
        // attached only once even if it is shown repeatedly.
        if (widget.tileLayout.getParent() == null)
        {
            widget.addView(widget.tileLayout, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    public DraggableTilesWidget(Context context)
    {
        super(context);
        itemWidth = defaultItemWidth;
        paddingLeft = 0;
        paddingRight = 0;
        columnSpacing = 0;
        rowSpacing = 0;
        tileListener = new com.ucweb.plugin.novel.view.TileDragListener(this);
        Context context1 = getContext();
        tiles = new ScrollTilesContainer(this, context1);
        tiles.setTileOperationListener(tileListener);
        tiles.setColumnSpacing(1, 100F);
        tiles.setRowSpacing(1, 100F);
        updateColumnCount();
        layouter = new ViewLayouter(context1);
        layouter.setContentView(tiles);
        // Height starts at 0 and is set later by setHeight. Gravity 87 is BOTTOM |
        // FILL_HORIZONTAL, and the bottom margin keeps the tiles above the bottom bar.
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(-1, 0, 87);
        layoutparams.bottomMargin = BrowserLayoutManager.getInstance().getBottomBarHeight();
        addView(layouter, layoutparams);
    }

    public final boolean isDragging()
    {
        // False until the mask has been created at least once.
        return tileLayout != null && tileLayout.isEditing();
    }

    public final void scrollToColumn(int column) {
        tiles.scrollToPosition(column);
    }

    public void setAdapter(DraggableTilesAdapter draggableTilesAdapter)
    {
        adapter = draggableTilesAdapter;
        tiles.setAdapter(adapter);
    }

    public void setDragHandler(TileMoveListener tileMoveListener)
    {
        dragHandler = tileMoveListener;
    }

    public final boolean dispatchDragTouch(MotionEvent motionevent)
    {
        // Returns false when no mask exists, so the caller falls back to normal dispatch.
        return tileLayout != null && tileLayout.dispatchTouchEvent(motionevent);
    }

    public void setHeight(int height)
    {
        // Changes the existing params without requesting layout, so it takes effect only on a
        // later measure pass. NovelBookShelf calls it from onMeasure before measuring its
        // children.
        layouter.getLayoutParams().height = height;
    }

    public void setContentPadding(int left, int top, int right, int bottom)
    {
        paddingLeft = left;
        paddingRight = right;
        tiles.setContentPadding(left, top, right, bottom);
        updateColumnCount();
    }

    public void setColumnSpacing(int i)
    {
        if(columnSpacing != i)
        {
            // The field is assigned before updateColumnCount because the column formula reads it.
            columnSpacing = i;
            updateColumnCount();
            tiles.setColumnSpacing(1, i);
        }
    }

    public void setRowSpacing(int i)
    {
        if(rowSpacing != i)
        {
            rowSpacing = i;
            updateColumnCount();
            tiles.setRowSpacing(1, i);
        }
    }

    public void setItemWidth(int width)
    {
        if(itemWidth != width)
        {
            itemWidth = width;
            updateColumnCount();
        }
    }

    public final int getPositionOf(View view)
    {
        return tiles.getPositionOf(view);
    }

    protected void onConfigurationChanged(Configuration configuration)
    {
        updateColumnCount();
    }

    private void updateColumnCount()
    {
        // Platform value under key 5, or 480 when it is absent.
        int count = PlatformInfoProvider.getInstance().getInt(5, 480);
        // n items need only n-1 gaps, so one spacing is added to the width before dividing.
        // Example: width 1080, padding 90 on each side, spacing 25 and item 212 give
        // (1080+25-180)/237 = 3. The result is 0 when the padded width is narrower than one item.
        int i = (count + columnSpacing - paddingLeft - paddingRight) / (columnSpacing + itemWidth);
        tiles.setColumnCount(i);
    }

    public boolean handleMessage(int i, Message2 msg1, Message2 msg2)
    {
        // Only 281 is handled. Every other code returns false.
        boolean handled = true;
        switch(i)
        {
            case 281:
                tileLayout.exitEditMode(layouter, this);
                break;
            default:
                handled = false;
        }
        return handled;
    }

    public final void refresh()
    {
        tileLayout.exitEditMode(layouter, this);
    }
}
