/*
 * Reacts to data changes in a speed-dial folder. It recounts the items and tells the widget's
 * listener, with the folder id under key 74, when the folder is full (203) or empty (204). It
 * notifies the adapter only while items remain.
 */
package com.ucweb.ui.widget;

import android.database.DataSetObserver;

import com.ucweb.base.Message2;

final class SpeedDialDataObserver extends DataSetObserver {

    SpeedDialDataObserver(SpeedDialAdapter presenter, SpeedDialWidget widget) {
        this.presenter = presenter;
        this.widget = widget;
    }

    @Override
    public final void onChanged() {
        // Runs first so that count is current for every check below.
        presenter.refreshCount();

        if (presenter.widget.isFull()) {
            Message2 msg = Message2.obtain().put(74, Integer.valueOf(presenter.widget.folderId));
            presenter.widget.listener.handleMessage(203, msg, null);
            msg.recycle();
        } else if (presenter.count <= 0) {
            Message2 msg = Message2.obtain().put(74, Integer.valueOf(presenter.widget.folderId));
            presenter.widget.listener.handleMessage(204, msg, null);
            msg.recycle();
        }

        // An empty folder skips the adapter notification after the 204 message.
        if (presenter.count > 0) {
            presenter.notifyDataChanged();
        }
    }

    final SpeedDialAdapter presenter;
    final SpeedDialWidget widget;
}
