/*
 * Listener for a flip manipulator's drag start, each progress step and flip end.
 */
package com.ucweb.ui.view.pager.flip;

/**
 * 滑屏变化回调
 * 
 */
public interface FlipCallback
{
    public boolean onDragStart();
    
    public void onProgress(final float progress);
    
    public void onFlipEnd();
}
