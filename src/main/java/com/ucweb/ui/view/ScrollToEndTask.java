/*
 * Task that scrolls the crumbs view all the way right so the last crumbs show; as a Runnable it
 * can be posted to run later.
 */
package com.ucweb.ui.view;

import android.view.View;

final class ScrollToEndTask implements Runnable {
    ScrollToEndTask(UcLevelCrumbsView levelCrumbsView)
    {
       view = levelCrumbsView;
    }
    
    @Override
    public final void run()
    {
        view.fullScroll(View.FOCUS_RIGHT);
    }

    final UcLevelCrumbsView view;
}
