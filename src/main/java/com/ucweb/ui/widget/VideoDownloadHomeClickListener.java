/*
 * On click, sends message 1039 to the list's handler with the videos URL under key 6. The URL is
 * read from the list's string store, falling back to a built-in default.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;

final class VideoDownloadHomeClickListener implements View.OnClickListener {

    final VideoDownloadList list;
    
    VideoDownloadHomeClickListener(VideoDownloadList vsdl) {
        list = vsdl;
    }

    @Override
    public final void onClick(View view) {
        Message2 msg = Message2.obtain().put(6,
                list.stringStore.getString("uc_videos_url", "http://tv.portal.example/?ch=apad"));
        list.handler.handleMessage(1039, msg, null);
    }
}
