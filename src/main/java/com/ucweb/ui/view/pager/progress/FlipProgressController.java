/*
 * A progress model driven by a FlipManipulator, whose drag start, progress and end events reach
 * setState and setProgress through a subscribed ProgressFlipListener. dragBy hands the manipulator
 * the current progress, the last page index and the state's current value. Leaving state 2 settles
 * the manipulator and posts a ProgressSettleTask that prepares the pager's presenter.
 */
package com.ucweb.ui.view.pager.progress;

import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.view.pager.flip.FlipManipulator;

/**
 * 封装滚动进度控制器
 * 
 */
public abstract class FlipProgressController extends ProgressModel
{
    public final void setManipulator(final FlipManipulator manipulator)
    {
        if (this.manipulator != manipulator)
        {
            if (this.manipulator != null)
            {
                // This clears every listener on the old manipulator, not only the one this class
                // added.
                this.manipulator.clearListeners();
            }
            if (manipulator != null)
            {
                manipulator.addListener(new ProgressFlipListener(this));
            }
            
            this.manipulator = manipulator;
        }
    }
    
    public final void stop()
    {
        setState(1);
    }
    
    /*
     * 滑动事件
     */
    public final void dragBy(final float directionOffset)
    {
        if (null != manipulator && null != pager)
        {
            // The last page index comes from the adapter count: with 5 pages, the maximum is 4.
            // The pager must have an adapter.
            final float maxProgress = pager.getAdapter().getCount() - 1;
            // The state's current value is passed as the velocity, and directionOffset is passed
            // as the page size.
            manipulator.dragTo(progress, maxProgress, getState().getCurrent(), directionOffset);
        }
    }
    
    /**
     * 设置状态变化
     * 
     * @param state 设置闲置/滚动/滑屏状态
     */
    public final void setState(final int state)
    {
        if (this.state.getState() != state)
        {
            switch (this.state.getState())
            {
            case 2: // 离开滑屏状态
                if (null != manipulator)
                {
                    // Settling happens before the new state is stored, and the presenter's prepare
                    // is posted to run later on the UI handler.
                    manipulator.settle();
                }
                UiHandler.post(settleTask);
                break;
            
            default:
                break;
            }
            
            this.state.setState(state);
        }
    }
    
    private final Runnable settleTask = new ProgressSettleTask(this);
    
    protected FlipManipulator manipulator;
}
