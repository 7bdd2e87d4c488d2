/*
 * Turns a release velocity into a fling to a whole page. dragTo computes a fling distance with the
 * TabSwitchScroller, rounds it to a target page, clamps that page to the valid range, then starts
 * the scroller and a ColorTween. On each tween update, ScrollSettleListener reads the scroller and
 * reports progress using the currentPosition and pageSize fields shared with this class.
 */
package com.ucweb.ui.view.pager.flip.animation;

import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.ColorTween;
import com.ucweb.ui.view.pager.flip.FlipManipulator;
import com.ucweb.ui.widget.tabswitch.TabSwitchScroller;

/**
 * 使用滚动器计算惯性滑动，并由动画驱动进度更新。
 */
public final class ScrollManipulator extends FlipManipulator
{
    public ScrollManipulator()
    {
        super();
    }
    
    public final void disableFling()
    {
        // A threshold of -1 lies below any realistic absolute velocity, so the animation starts on
        // release even at zero velocity.
        this.flingThreshold = -1;
    }
    
    @Override
    public final void dragTo(final float currentProgress, final float maxProgress, final float velocity,
            final float touchSlop)
    {
        // These are stored before the threshold check, so even a release that does not fling
        // updates the values the settle listener reads.
        currentPosition = currentProgress;
        pageSize = touchSlop;
        
        final int xVelocity = (int) velocity;
        // At or below the threshold (800 by default), nothing animates and no drag start is sent.
        if (Math.abs(xVelocity) <= flingThreshold)
        {
            return;
        }
        
        animator.addListener(settleListener);
        
        final int maxPage = (int) maxProgress;
        final float scrollOffset = scroller.computeFlingDistance(xVelocity);
        float distance = scrollOffset / pageSize;
        // Short flings are rounded up to a full page. For example, an offset of 150 with a page
        // size of 500 gives 0.3, which becomes 1, while anything under 0.05 of a page is left as
        // it is.
        if (scrollOffset > 0)
        {
            if (distance < 1.0f && distance >= 0.05)
            {
                distance = 1.0f;
            }
        }
        else if (scrollOffset < 0)
        {
            if ((distance > -1.0f) && (distance <= -0.05))
            {
                distance = -1.0f;
            }
        }
        
        // A positive offset lowers progress. For example, currentPosition 2.4 with distance 1
        // gives 1.4, ceil gives page 2, and dx = 0.4 × pageSize.
        final float toProgress = currentPosition - distance;
        final float toPage = (scrollOffset > 0 ? (float) Math.ceil(toProgress) : (float) Math.floor(toProgress));
        float dx = -(toPage - currentPosition) * pageSize;
        final float startValue = scroller.computeStartValue(dx);
        
        float adjValue = toPage;
        // Targets outside 0..maxPage are clamped, and dx is then recomputed toward the clamped
        // page.
        if (toPage > maxPage)
        {
            adjValue = (float) (maxPage);
        }
        else if (toPage < 0)
        {
            adjValue = 0;
        }
        if (toPage != adjValue)
        {
            dx = -(adjValue - currentPosition) * pageSize;
        }
        
        scroller.start(startValue, dx, dx, 0);
        
        animator.start();
        notifyDragStart();
    }
    
    @Override
    public final void settle()
    {
        finishSettle();
    }
    
    float pageSize;
    
    float currentPosition;
    
    protected final TabSwitchScroller scroller = new TabSwitchScroller();
    
    protected ColorTween animator = ColorTween.create();
    
    private AnimatorListener settleListener = new ScrollSettleListener(this);
    
    private int flingThreshold = 800;
    
    /**
     * Aborts the scroller only while it is still running, then cancels the tween. It is called
     * from settle and from the listener once the scroller has finished.
     */
    final void finishSettle()
    {
        if (!scroller.isFinished())
        {
            scroller.abort();
        }
        animator.cancel();
    }
    
    protected final float getScrollOffset()
    {
        // Cuts the scroller's value to a whole number before returning it as a float.
        return (int) scroller.getCurrentValue();
    }
}
