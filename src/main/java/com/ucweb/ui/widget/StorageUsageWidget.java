/*
 * Shows storage use as a HorizontalSliceBar, with one slice for the used fraction and a line
 * giving available and total space. refresh updates only the text, updateEntries only the slice,
 * and refresh2 both. onThemeChanged recolours the bar and rebuilds the slice. Command 228 runs the
 * theme path and 218 the text refresh, and processCommand returns false either way.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.model.ResourceStore;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.HorizontalSliceBar;
import com.ucweb.ui.view.StyledPaint;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 存储空间显示布局
 * 
 * 
 */
public class StorageUsageWidget extends FrameLayout implements CommandProcessor, UiCommandTarget
{   
    private Theme theme = ResourceHolder.getSharedInstance();
    private HorizontalSliceBar sliceBar;
    private Context context;
    
    public StorageUsageWidget(Context context)
    {
        super(context);
        this.context = context; 
        sliceBar = new HorizontalSliceBar(this.context);
        // The slice is built here and built again inside onThemeChanged below; each build uses the
        // current ratio.
        updateEntries();
        addView(sliceBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onThemeChanged();
        refresh();
    }
    
    @Override
    public final void refresh()
    {
        sliceBar.setDescription(buildDescription());
    }

    @Override
    public final void onThemeChanged()
    {
        sliceBar.setBackgroundColor(theme.getColor(1608022356));
        sliceBar.setTextColor(theme.getColor(688885056));
        updateEntries();
    }
    
    public final void refresh2()
    {
        sliceBar.setDescription(buildDescription());
        updateEntries();
    }
    
    private void updateEntries()
    {
        // One slice sized by getUsageRatio; each call replaces the whole entry list rather than
        // adding to it.
        StyledPaint sp = HorizontalSliceBar.createSliceEntry(getUsageRatio(), theme.getColor(768251881));
        Collection<StyledPaint> spList = new ArrayList<StyledPaint>();
        spList.add(sp);
        sliceBar.setEntries(spList);
    }
    
    @Override
    public boolean processCommand(int commandId, Message2 param1, Message2 param2)
    {
        switch (commandId) {
            case 228: {
                onThemeChanged();
                break;
            }
            case 218:{
                refresh();
            }
        }
        return false;
    }
    
    public float getUsageRatio()
    {
        // The ratio comes straight from PlatformInfoProvider, with no clamping in this class.
        return PlatformInfoProvider.getInstance().getFloat();
    }
    
    public String buildDescription()
    {
        long totalSize = PlatformInfoProvider.getInstance().getLong(48);
        long availableSize = PlatformInfoProvider.getInstance().getLong(47);
        String totalHint = ResourceStore.getInstance().getString("total_space", "all") + StringUtils.format(totalSize);
        String availableHint = ResourceStore.getInstance().getString("available_space", "availablespace") + StringUtils.format(availableSize);
        // Puts the available part first, then three spaces, then the total part. Each part is a
        // ResourceStore label with a fallback, followed by the size formatted by
        // StringUtils.format.
        return String.format("%s   %s", availableHint, totalHint);
    }
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Each attach recomputes both the text and the slice, so they show current values whenever
        // the view comes back on screen.
        refresh2();
    }
}
