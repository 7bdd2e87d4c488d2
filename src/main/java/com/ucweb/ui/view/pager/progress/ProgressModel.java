package com.ucweb.ui.view.pager.progress;

import com.ucweb.message.CommandProcessor;
import com.ucweb.ui.view.pager.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度控制器：是对{@link ViewPager}的支持角色
 * 
 * <pre>
 * 1.处理ViewPager的整体进度
 * 2.处理ViewPager的闲置/拖动状态
 * </pre>
 */
public abstract class ProgressModel implements CommandProcessor
{
    /**
     * Set the new attached pager. 添加ViewPager
     * 
     * @param pager ViewPager to be added
     */
    public final void setPager(final ViewPager pager)
    {
        // May be null. ProgressSettleTask checks for that before using it.
        this.pager = pager;
    }
    
    public final ProgressState getState()
    {
        return state;
    }
    
    public ProgressModel()
    {
        state = new ProgressState();
    }
    
    /**
     * Add an event listener. 添加进度回掉函数
     * 
     * @param listener 进度回掉函数
     */
    public final void addListener(final ProgressListener listener)
    {
        // Null is accepted and skipped when notifying.
        listeners.add(listener);
    }
    
    /**
     * Clears all event listeners. 清除进度回掉函数
     */
    public final void clearListeners()
    {
        listeners.clear();
    }
    
    public final float getProgress()
    {
        return progress;
    }
    
    /**
     * Set current progress. Notifies all listeners if the progress has changed.
     * 通知ViewPager进度变化
     * 
     * @param progress 已变化的进度
     */
    public final void setProgress(final float progress)
    {
        // The check uses exact float equality. Setting the same value again notifies nobody.
        if (this.progress == progress)
        {
            return;
        }
        this.progress = progress;
        
        for (final ProgressListener l : listeners)
        {
            if (l != null)
            {
                l.onProgress(this.progress);
            }
        }
    }
    
    protected ViewPager pager;
    
    /**
     * Writing this field directly skips the listener notification.
     */
    public float progress;
    
    public ProgressState state;
    
    private final List<ProgressListener> listeners = new ArrayList<ProgressListener>();
}
