/*
 * Lays out speed-dial tiles in a draggable, scrolling grid fed by a SpeedDialAdapter that the
 * widget creates for itself. Row spacing, column count and side padding come from
 * applyLayoutConfig, which reads the orientation and runs again on command 230. Command 228
 * reloads the scroll-edge drawables and redraws the tiles. The widget holds the folder id,
 * add-item type and item limit, and a change to the first two notifies the adapter.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.LayoutSkippable;
import com.ucweb.ui.view.draggabletiles.DraggableScrollTilesView;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;

/**
 * 快速拨号图标布局
 * 
 * 
 */
public class SpeedDialWidget extends DraggableScrollTilesView implements CommandProcessor, LayoutSkippable
{
    /**
     * Ratios are fixed once at class load from the below-tablet-size check. Portrait uses the WIDE row
     * spacing and padding, and any other orientation uses the NARROW ones (see applyLayoutConfig).
     */
    public static final float SPACING_RATIO_WIDE = DisplayUtil.isBelowTabletSize() ? 0.10f : 0.23f;
    public static final float SPACING_RATIO_NARROW = DisplayUtil.isBelowTabletSize() ? 0.04f : 0.11f; 
    public static final float LARGE_SPACING_RATIO = DisplayUtil.isBelowTabletSize() ? 0.055f : 0.29f;
    public static final float PADDING_RATIO_WIDE = DisplayUtil.isBelowTabletSize() ? 0.0486f : 0.104f; 
    public static final float PADDING_RATIO_NARROW = DisplayUtil.isBelowTabletSize() ? 0.053f : 0.056f;
    
    final MessageHandler listener;
    private final SpeedDialAdapter adapter;
    private boolean hidden = false;
    int folderId = -1;
    int addItemType = 2;
    /**
     * Until setMaxItemCount is called, this limit of -1 makes isFull true for any non-negative
     * item count.
     */
    int maxItemCount = -1;
    /**
     * Stays -1 only until the constructor's applyLayoutConfig call; from then on it holds one of
     * the two row ratios.
     */
    private float rowSpacing = -1;
    
    public SpeedDialWidget(Context context, MessageHandler eventListener)
    {
        super(context);
        listener = eventListener;
        adapter = new SpeedDialAdapter(this);
        setAdapter(adapter);
        // Column spacing is set once here, whereas row spacing is set again on each layout config.
        setColumnSpacing(2, LARGE_SPACING_RATIO);
        applyLayoutConfig();
        setupScrollEdge();
    }
    
    private void applyLayoutConfig()
    {
        // Key 36 falls back to 1, so a missing value counts as portrait with 4 columns; any other
        // value gives 7.
        int orientation = PlatformInfoProvider.getInstance().getInt(36, 1);
        boolean portrait = (orientation == 1);
        rowSpacing = portrait ? SPACING_RATIO_WIDE : SPACING_RATIO_NARROW;
        setRowSpacing(2, rowSpacing);
        setColumnCount(portrait ? 4 : 7);
        // The chosen ratio goes through DimensionUtil.scaleTo and is truncated to whole pixels,
        // and is applied to left and right only.
        int padding = (int)DimensionUtil.scaleTo(portrait ? PADDING_RATIO_WIDE : PADDING_RATIO_NARROW, 0);
        setContentPadding(padding, 0, padding, 0);
    }
    
    public final float getRowSpacing()
    {
        return rowSpacing;
    }
    
    public void setMaxItemCount(int value)
    {
        maxItemCount = value;
    }
    
    private void setupScrollEdge()
    {
        int h = DimensionUtil.dpToPxInt(200);
        int w = DimensionUtil.dpToPxInt(12);
        Theme provider = ResourceHolder.getSharedInstance();
        // Both edge drawables are requested with the same 200dp and 12dp size arguments.
        Drawable top = provider.getDrawable(610053157, h, w);
        Drawable bottom = provider.getDrawable(801512587, h, w);
        setScrollEdgeDrawable(top, bottom);
    }
    
    public void setFolderId(int id)
    {
        // Only a real change refreshes the adapter count and redraws, so setting the same id again
        // does nothing.
        if (folderId != id)
        {
            folderId = id;
            adapter.refreshCount();
            adapter.notifyDataChanged();
        }
    }
    
    public final int getFolderId()
    {
        return folderId;
    }
    
    public final boolean isFull()
    {
        // Compares the stored page count for the current folder with the limit, so a page at
        // exactly maxItemCount already counts as full.
        return SpeedDialManager.getInstance().getPageItemCount(folderId) >= maxItemCount;
    }
    
    /** With add-item type 1 the add tile is left out while the tiles are being edited. */
    public final boolean isAddItemHidden()
    {
        return isEditMode();
    }
    
    public void setAddItemType(int type)
    {
        if (addItemType != type)
        {
            addItemType = type;
            adapter.notifyDataChanged();
        }
    }
    
    @Override
    public int getVisibility()
    {
        // Reports GONE while layout is skipped but leaves the real visibility alone, so clearing
        // the flag brings back whatever was set.
        return hidden ? GONE : super.getVisibility();
    }
    
    @Override
    public void setWillSkipLayout(boolean skipped)
    {
        hidden = skipped;
    }
    
    @Override
    public boolean processCommand(int commandId, Message2 param1, Message2 param2)
    {
        switch (commandId) {
            case 228: {
                setupScrollEdge();
                adapter.notifyDataChanged();
                break;
            }
            case 230: {
                applyLayoutConfig();
                break;
            }
        }
        // Returns false for every command, including the two it handles.
        return false;
    }
}
