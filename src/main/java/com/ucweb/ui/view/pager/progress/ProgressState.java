/*
 * Holds a progress model's state code, current value, bounds, anchor and target. Only current and
 * the state code have getters, and changing the state code notifies the registered Releasable by
 * calling release.
 */
package com.ucweb.ui.view.pager.progress;

import com.ucweb.model.Releasable;

public final class ProgressState
{
    public ProgressState()
    {
    }
    
    public final void setMin(final float min)
    {
        this.min = min;
    }
    
    public final void setMax(final float max)
    {
        this.max = max;
    }
    
    
    public final float getCurrent()
    {
        return current;
    }
    
    public final void setCurrent(final float current)
    {
        this.current = current;
    }
    
    public final void setAnchor(final float anchor)
    {
        this.anchor = anchor;
    }
    
    public final void setTarget(final float target)
    {
        this.target = target;
    }
    
    public final int getState()
    {
        return state;
    }
    
    /**
     * 設置狀態更新
     * 
     * @param state 状态值，0 为闲置状态，2 为滑屏动画状态
     */
    public final void setState(final int state)
    {
        // Setting the same state again does not call release. Release is called after the new code
        // is stored, so a listener that reads getState sees the new value.
        if (this.state != state)
        {
            this.state = state;
            if (stateListener != null)
            {
                stateListener.release();
            }
        }
    }
    
    /**
     * @param stateListener Set监听事件
     */
    public final void setStateListener(final Releasable stateListener)
    {
        this.stateListener = stateListener;
    }
    
    private Releasable stateListener;
    
    /**
     * Starts at 0, the idle state.
     */
    private int state = 0;
    
    private float min;
    
    private float max;
    
    private float current;
    
    private float anchor;
    
    private float target;
}
