/*
 * On release, snaps to a whole page by tweening from the current progress to its ceiling or floor.
 * The tween lasts 200 duration units, or 100 after useShortDuration, and SnapListener passes each
 * step on.
 */
package com.ucweb.ui.view.pager.flip.animation;

import com.ucweb.ui.flux.animation.ColorTween;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.view.pager.flip.FlipManipulator;

public final class SnapManipulator extends FlipManipulator
{
    public SnapManipulator()
    {
        super();
        
        animator = ColorTween.ofFloat().setInterpolator(Interpolators.DEFAULT)
                .addListener(new SnapListener(this));
    }
    
    public final void useShortDuration()
    {
        this.duration = 100;
    }
    
    @Override
    public final void dragTo(final float currentProgress, final float maxProgress, final float velocity,
            final float touchSlop)
    {
        // The ceiling is chosen when the fractional part is at most 0.5 and velocity is under 50,
        // or whenever velocity is zero or negative; otherwise the floor is chosen. For example,
        // from 2.3, velocity 30 gives 3 and velocity 80 gives 2.
        final boolean isCloserToLeft = (currentProgress - (float) Math.floor(currentProgress) <= 0.5);
        final boolean acceptVelocity = (velocity >= snapDistance);
        boolean isScrollBackward = (isCloserToLeft && !acceptVelocity);
        if (velocity <= 0)
        {
            isScrollBackward = true;
        }
        final float toProgress = (isScrollBackward ? (float) Math.ceil(currentProgress) : (float) Math
                .floor(currentProgress));
        
        // On a whole-number progress, ceiling and floor are equal, so the tween runs with no
        // movement.
        animator.setFrom(currentProgress).setTo(toProgress).setDuration(duration);
        animator.start();
        
        notifyDragStart();
    }
    
    @Override
    public final void settle()
    {
        animator.cancel();
    }
    
    ColorTween animator;
    
    private int duration = 200;
    
    private int snapDistance = 50;
}
