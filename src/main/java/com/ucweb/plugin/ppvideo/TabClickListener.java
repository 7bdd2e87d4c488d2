/*
 * Forwards a click on a result row to the view's host as message 1, carrying the row's file path
 * under key 6 and its type under key 53, then recycles the message.
 */
package com.ucweb.plugin.ppvideo;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.base.Message2;

final class TabClickListener implements AdapterView.OnItemClickListener {
    final ResultContentView resultView;

    TabClickListener(ResultContentView listView) {
        this.resultView = listView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        final ResultItemView itemView = (ResultItemView) view;
        // The message is recycled right after handleMessage returns, so the handler must not keep
        // a reference to it.
        final Message2 msg = Message2.obtain().put(6, itemView.getFilePath()).put(53, itemView.getType());
        this.resultView.host.handleMessage(1, msg, null);
        msg.recycle();
    }
}
