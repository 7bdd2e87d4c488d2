/*
 * Drives a ScrollManipulator on each animation frame. While the scroller is running, it advances
 * the scroller and reports the start position plus the pages scrolled. Once the scroller is
 * finished, it stops the animation and reports flip end.
 */
package com.ucweb.ui.view.pager.flip.animation;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class ScrollSettleListener extends AnimatorListener
{
    ScrollSettleListener(final ScrollManipulator stackManipulator)
    {
        super();
        
        this.manipulator = stackManipulator;
    }
    
    @Override
    public final void onUpdate(final Animator animation)
    {
        if (!manipulator.scroller.isFinished())
        {
            manipulator.scroller.computeOffset();
            // The value is negated because a positive offset means lower progress. For example,
            // offset 250 with page size 500, starting from position 2, reports 1.5.
            final float currentValue = -manipulator.getScrollOffset() / manipulator.pageSize;
            manipulator.notifyProgress(currentValue + manipulator.currentPosition);
        }
        else
        {
            manipulator.finishSettle();
            manipulator.notifyFlipEnd();
        }
    }
    
    final ScrollManipulator manipulator;
}
