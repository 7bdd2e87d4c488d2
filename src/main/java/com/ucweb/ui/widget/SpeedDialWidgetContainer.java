/*
 * Wraps a SpeedDialWidget in a page that FlingerPageBase activates and deactivates. Each setter
 * stores its value in a field and passes it to the widget only while the page is active.
 * onActivate builds a fresh widget from those fields, so values set while inactive still reach it.
 * The widget is given the container as its MessageHandler, and handleMessage passes every message
 * on to the handler supplied at construction.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.draggabletiles.TileDragListener;

/**
 * 快速拨号图标布局容器
 * 
 * 
 */
public class SpeedDialWidgetContainer extends FlingerPageBase
{
    private SpeedDialWidget widget;
    int folderId = -1;
    private int maxItemCount = -1;
    private boolean editMode = false;
    private TileDragListener tileOperationListener;
    private FrameLayout.LayoutParams layoutParams;

    /**
     * Posted 300ms after activation and removed on deactivation, so it never runs for a page that
     * has since gone inactive.
     */
    private Runnable refreshTask = new ContainerRefreshTask(this);
    private MessageHandler eventHandler;
    
    public SpeedDialWidgetContainer(Context context, MessageHandler eventListener)
    {
        super(context);
        eventHandler = eventListener;
    }
    
    public void setFolderId(int folderId)
    {
        this.folderId = folderId;
        // While inactive only the field changes; the next onActivate hands it to the new widget.
        if (active)
        {
            widget.setFolderId(this.folderId);
        }
    }
    
    public void setContenLayoutParams(FrameLayout.LayoutParams params)
    {
        this.layoutParams = params;
        if (active)
        {
            widget.setLayoutParams(this.layoutParams);
        }
    }
    
    public final int getFolderId()
    {
        return folderId;
    }
    
    public void setTileOperationListener(TileDragListener listener)
    {
        tileOperationListener = listener;
        if (active)
        {
            widget.setTileOperationListener(tileOperationListener);
        }
    }
    
    public void setMaxItemCount(int itemCount)
    {
        maxItemCount = itemCount;
        if (active)
        {
            widget.setMaxItemCount(maxItemCount);
        }
    }
    
    public void setIsEditMode(boolean isEdit)
    {
        editMode = isEdit;
        if (active)
        {
            widget.setIsEditMode(editMode);
        }
    }
    
    public final SpeedDialWidget getWidget()
    {
        // Returns null while inactive, even though the widget of the last activation is still
        // held.
        return active ? widget : null;
    }
    
    @Override
    public final void onActivate()
    {
        // Every activation builds a new widget, with this container as its message handler. It
        // replaces the widget of an earlier activation.
        removeView(widget);
        widget = new SpeedDialWidget(getContext(), this);
        widget.setMaxItemCount(maxItemCount);
        // A new widget starts at folder -1, so this call refreshes its adapter only when the
        // stored id is not -1.
        widget.setFolderId(folderId);
        widget.setTileOperationListener(tileOperationListener);
        widget.setIsEditMode(editMode);
        if (layoutParams != null)
        {
            widget.setLayoutParams(layoutParams);
        }
        addView(widget);
        applyBackgroundColor();
        
        // The delayed refresh is skipped on a first run or after an upgrade.
        if (!VersionTracker.getInstance().isFirstOrUpgrade())
        {
            UiHandler.postDelayed(refreshTask, 300);
        }
    }


    @Override
    public final void onDeactivate()
    {
        UiHandler.removeCallbacks(refreshTask);
    }
    
    @Override
    public boolean processCommand(int commandId, Message2 param1, Message2 param2)
    {
        // Inactive pages return false without passing the command to the widget.
        if (!isActive())
        {
            return false;
        }
        switch (commandId) {
            case 228: {
                // Command 228 also recolours the container before the widget sees it; for every
                // command, the widget's result is what the container returns.
                applyBackgroundColor();
                break;
            }
        }
        return widget.processCommand(commandId, param1, param2);
    }
    
    @Override
    public boolean handleMessage(int command, Message2 param1, Message2 param2)
    {
        return eventHandler.handleMessage(command, param1, param2);
    }
    
    private void applyBackgroundColor()
    {
        Theme provider = ResourceHolder.getSharedInstance();
        int color = provider.getColor(852420958);
        setBackgroundColor(color);
    }
}
