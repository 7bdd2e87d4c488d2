package com.ucweb.ui.view.pager.flip;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑屏管理器。
 * 
 * <pre>
 * 其包含数据：
 * 1. 管理UI显示层的动画。
 * 2. 与{@link com.ucweb.ui.view.pager.progress.FlipProgressController}组合成{@link com.ucweb.ui.view.pager.ViewPager}的逻辑体。
 * </pre>
 */
public abstract class FlipManipulator
{
    /**
     * Add a event listener 添加滑屏管理器回掉函数，为控制器提供回掉函数
     * 
     * @param due 滑屏管理器回掉函数
     */
    public final void addListener(final FlipCallback due)
    {
        // Null and duplicate entries are accepted. Nulls are skipped when notifying, and a
        // duplicate is notified once per entry.
        listeners.add(due);
    }
    
    /**
     * Clears all event listeners. 清空滑屏管理器回掉函数
     */
    public final void clearListeners()
    {
        // Passing the list to its own removeAll empties it. This removes every listener, including
        // ones added elsewhere.
        listeners.removeAll(listeners);
    }
    
    /**
     * Notify that flipping will commence. 通知滑屏开始
     */
    protected final void notifyDragStart()
    {
        // Listeners are called in the order they were added. Adding or clearing listeners during
        // this loop makes the ArrayList iterator throw ConcurrentModificationException.
        for (final FlipCallback l : listeners)
        {
            if (l != null)
            {
                l.onDragStart();
            }
        }
    }
    
    /**
     * Notify of the current progress. 通知当前滑屏进度
     * 
     * @param progress 进度百分比
     */
    public final void notifyProgress(final float progress)
    {
        for (final FlipCallback l : listeners)
        {
            if (l != null)
            {
                l.onProgress(progress);
            }
        }
    }
    
    /**
     * Notify that flipping has stopped. 通知滑屏结束
     */
    public final void notifyFlipEnd()
    {
        for (final FlipCallback l : listeners)
        {
            if (l != null)
            {
                l.onFlipEnd();
            }
        }
    }
    
    /**
     * 停止滚动动画
     */
    public abstract void settle();
    
    /**
     * 调用滚动器滑屏事件
     * 
     * @param currentProgress 当前进度
     * @param maxProgress 最大进度（等于页数-1）
     * @param velocity 滑动速率
     * @param touchSlop 页面尺寸
     */
    public abstract void dragTo(final float currentProgress, final float maxProgress, final float velocity,
            final float touchSlop);
    
    private List<FlipCallback> listeners = new ArrayList<FlipCallback>();
}
