/*
 * Click handler for one crumb in the level crumbs view; it passes the crumb's String tag to the
 * view's selection listener.
 */
package com.ucweb.ui.view;

import android.view.View;

final class CrumbClickListener
    implements android.view.View.OnClickListener {

    CrumbClickListener(UcLevelCrumbsView levelCrumbsView)
    {
        crumbsView = levelCrumbsView;
    }

    @Override
    public final void onClick(View view)
    {
        // Nothing happens while the crumbs view has no listener.
        if (crumbsView.levelClickListener != null) {
            // The tag must be a String or null; any other tag type makes this cast throw.
            crumbsView.levelClickListener.onCrumbSelected((String) view.getTag());
        }
    }

    final UcLevelCrumbsView crumbsView;
}
