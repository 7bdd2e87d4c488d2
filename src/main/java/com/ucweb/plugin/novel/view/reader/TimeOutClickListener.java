/*
 * Reports each click on the time-out view to its listener as message 125 with a fresh Message2,
 * recycled once the listener returns.
 */
package com.ucweb.plugin.novel.view.reader;

import android.view.View;

import com.ucweb.base.Message2;

final class TimeOutClickListener implements View.OnClickListener {
    final NovelPageTimeOutView timeOutView;

    TimeOutClickListener(NovelPageTimeOutView view) {
        timeOutView = view;
    }

    @Override
    public final void onClick(View view) {
        Message2 msg = Message2.obtain();
        timeOutView.listener.handleMessage(125, msg, null);
        msg.recycle();
    }
}
