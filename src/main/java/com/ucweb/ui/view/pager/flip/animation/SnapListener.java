/*
 * Passes SnapManipulator's tween to its listeners. Each update reports the animated float as
 * progress, and the tween's end, forward or reversed, reports flip end.
 */
package com.ucweb.ui.view.pager.flip.animation;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class SnapListener extends AnimatorListener
{
    SnapListener(final SnapManipulator manipulator)
    {
        super();
        
        this.manipulator = manipulator;
    }
    
    @Override
    public final void onEnd(final Animator animation, final boolean isReverse)
    {
        manipulator.notifyFlipEnd();
    }
    
    @Override
    public final void onUpdate(final Animator animation)
    {
        // The cast relies on the tween having been built with ofFloat.
        manipulator.notifyProgress((Float) manipulator.animator.getAnimatedValue());
    }
    
    final SnapManipulator manipulator;
}
