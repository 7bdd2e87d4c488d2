/*
 * On click, sends message 1039 to the list's handler with the videos URL from the shared
 * ResourceStore under key 6, falling back to a built-in default.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;

final class WatchHistoryHomeClickListener implements View.OnClickListener {

    final WatchHistoryList list;

    WatchHistoryHomeClickListener(WatchHistoryList vl) {
        list = vl;
    }

    @Override
    public final void onClick(View view) {
        Message2 msg = Message2.obtain().put(6, 
                ResourceStore.getInstance().getString("uc_videos_url", "http://tv.portal.example/?ch=apad"));
        list.handler.handleMessage(1039, msg, null);
    }
}
