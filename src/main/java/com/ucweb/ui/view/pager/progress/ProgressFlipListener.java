/*
 * Maps manipulator events onto its controller's state. Drag start sets state 2, each progress step
 * sets progress, and flip end sets state 0, which, when coming from 2, settles the manipulator and
 * posts the settle task.
 */
package com.ucweb.ui.view.pager.progress;

import com.ucweb.ui.view.pager.flip.FlipCallback;

final class ProgressFlipListener implements FlipCallback
{
    ProgressFlipListener(final FlipProgressController controller)
    {
        owner = controller;
    }
    
    @Override
    public final boolean onDragStart()
    {
        owner.setState(2);
        return true;
    }
    
    @Override
    public final void onProgress(final float progress)
    {
        owner.setProgress(progress);
    }
    
    @Override
    public final void onFlipEnd()
    {
        owner.setState(0);
    }
    
    final FlipProgressController owner;
}
