/*
 * Posts message 865 through the list's handler each time the user starts dragging the list. Flings
 * and a return to idle send nothing, and the per-frame scroll callback is left empty.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ListScrollListener implements OnScrollListener {
    final NaviSuggestionList list;

    ListScrollListener(NaviSuggestionList list) {
        this.list = list;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            list.messageHandler.handleMessage(865, null, null);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
