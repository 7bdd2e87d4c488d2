/*
 * Passes each progress value from the scroller to the pager's applyProgress without animation, so
 * the presenter maps it before it is stored.
 */
package com.ucweb.ui.view.pager;

import com.ucweb.ui.view.pager.progress.ProgressListener;

final class PagerProgressListener implements ProgressListener
{
    PagerProgressListener(final ViewPager pager)
    {
        this.pager = pager;
    }
    
    @Override
    public final void onProgress(final float progress)
    {
        pager.applyProgress(progress, false);
    }
    
    final ViewPager pager;
}
