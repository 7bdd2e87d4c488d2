/*
 * Handles taps on speed-dial item views. The add item sends message 241, and any other item sends
 * 249 with its index under key 25. Both carry the folder id under key 37.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;

final class SpeedDialItemClickListener2 implements View.OnClickListener {

SpeedDialItemClickListener2(SpeedDialAdapter presenter) {
    this.presenter = presenter;
}

@Override
public final void onClick(View view) {
    // The cast is unconditional, so this listener must only be attached to
    // SpeedDialWidget$SpeedDialItemView instances.
    SpeedDialWidget$SpeedDialItemView itemView = (SpeedDialWidget$SpeedDialItemView) view;
    Message2 msg = Message2.obtain().put(37, Integer.valueOf(presenter.widget.folderId));
    if (itemView.isAddItem()) {
        presenter.widget.listener.handleMessage(241, msg, null);
    } else {
        int index = presenter.widget.indexOfItemView(itemView);
        // A view the widget no longer finds (negative index) sends nothing. The pooled message is
        // still recycled below.
        if (index >= 0) {
            msg.put(25, Integer.valueOf(presenter.widget.indexOfItemView(itemView)));
            presenter.widget.listener.handleMessage(249, msg, null);
        }
    }
    msg.recycle();
}

final SpeedDialAdapter presenter;
}
