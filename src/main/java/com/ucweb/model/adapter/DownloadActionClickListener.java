/*
 * Handles a tap on a local video row according to the owning adapter's checkMode. Mode 1 sends the
 * item's id to the event handler under key 256 as message 1051. Mode 2 toggles the row's selection
 * and refreshes the adapter's select-all state. Any other mode does nothing.
 */
package com.ucweb.model.adapter;

import android.view.View;

import com.ucweb.base.Message2;

final class DownloadActionClickListener implements View.OnClickListener {
    final LocalVideoListAdapter.ItemView holder;

    DownloadActionClickListener(LocalVideoListAdapter.ItemView itemView) {
        holder = itemView;
    }

    @Override
    public final void onClick(View v) {
        switch (this.holder.owner.checkMode) {
        case 1:
            // The pooled message is recycled as soon as handleMessage returns, so the handler must
            // read key 256 before it returns.
            Message2 msg = Message2.obtain().put(256, this.holder.item.id);
            holder.owner.eventHandler.handleMessage(1051, msg, null);
            msg.recycle();
            break;
        case 2:
            this.holder.toggleSelected();
            LocalVideoListAdapter.notifySelectAllState(this.holder.owner);
            break;
        default:
            break;
        }
    }
}
