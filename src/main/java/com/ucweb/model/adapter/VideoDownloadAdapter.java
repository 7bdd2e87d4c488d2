/*
 * List adapter over the video tasks in DownloadManagerBridge category 1001. It holds no copy of
 * the tasks and queries the bridge on every getCount, getItem and getItemId. Mode 2 shows
 * checkboxes, with selectedIds holding task ids shared with the row views and their click
 * listeners. Every notifyDataSetChanged also reports the item count to the MessageHandler as
 * message 572.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.service.TaskMessage;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.view.SafeBaseAdapter;

import java.util.ArrayList;

public final class VideoDownloadAdapter extends SafeBaseAdapter implements
        UiCommandTarget {
    private Context context;
    MessageHandler handler;
    /**
     * Progress scale shared with the rows' progress bars: 1000 is a full bar, so each step is a
     * tenth of a percent.
     */
    static int progressMax;
    int mode;
    ArrayList<Integer> selectedIds;
    /**
     * Ensures message 578 is sent only once, on the first getView.
     */
    private boolean firstLoad;

    static {
        progressMax = 1000;
    }

    public VideoDownloadAdapter(final Context context,
            final MessageHandler handler) {
        this.context = null;
        this.handler = null;
        firstLoad = true;
        mode = 1;
        selectedIds = new ArrayList<Integer>();
        this.context = context;
        this.handler = handler;
    }

    /**
     * Changing mode clears the selection, so entering mode 2 starts empty. It does not notify the
     * list; rows pick up the new checkbox visibility on their next getView.
     */
    public final void setMode(final int mode) {
        this.selectedIds.clear();
        this.mode = mode;
    }

    public final int getMode() {
        return this.mode;
    }

    /**
     * Returns the live list, so changes made by the caller change the adapter's selection.
     */
    public final ArrayList<Integer> getSelectedIds() {
        return this.selectedIds;
    }

    @Override
    public final void refresh() {
        this.notifyDataSetChanged();
    }

    @Override
    public final void onThemeChanged() {
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return DownloadManagerBridge.getInstance().countTasks(1001);
    }

    @Override
    public final Object getItem(final int i) {
        return DownloadManagerBridge.getInstance()
                .getTaskAtOrder(1001, i, false);
    }

    @Override
    public final long getItemId(final int i) {
        // Uses the same bridge ids that selectAll collects and the listeners store.
        return DownloadManagerBridge.getInstance().getVideoTaskId(i);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        VideoDownloadItemView item = (VideoDownloadItemView) convertView;
        // A row is built only when no recycled view is offered; a recycled row is rebound to the
        // current task below.
        if (item == null) {
            final TaskMessage task = (TaskMessage) this.getItem(position);
            final int ms = task.getIntOr(14, 1004);
            item = new VideoDownloadItemView(this, this.context);
        }
        if (this.mode == 2) {
            ((VideoDownloadItemView) item).setSelectMode(true);
        } else {
            ((VideoDownloadItemView) item).setSelectMode(false);
        }
        if (this.firstLoad) {
            this.firstLoad = false;
            this.handler.handleMessage(578, null, null);
        }
        ((VideoDownloadItemView) item).bind((TaskMessage) this.getItem(position));
        if (ResourceHolder.getSharedInstance().register(item)) {
            item.onThemeChanged();
        }
        return item;
    }

    public final void selectAll(final boolean b) {
        this.selectedIds.clear();
        if (b) {
            // Ids of 0 or less are skipped. Select all can then leave fewer ids than getCount, and
            // the listeners' all-selected test reports false.
            for (int i = this.getCount(), j = 0; j < i; ++j) {
                final int taskId = DownloadManagerBridge.getInstance()
                        .getVideoTaskId(j);
                if (taskId > 0) {
                    this.selectedIds.add(taskId);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * States 1001 and 1005 share one drawable, 1002 has its own, and every other state uses the
     * default. The old drawable's bounds are copied so the bar keeps its size after the swap.
     */
    static void applyProgressDrawable(ProgressBar progressBar, int state) {
        Drawable d = null;
        switch (state) {
        case 1001:
        case 1005:
            d = ResourceHolder.getSharedInstance()
                    .getDrawable(1080005111);
            break;
        case 1002:
            d = ResourceHolder.getSharedInstance()
                    .getDrawable(1277355579);
            break;
        default:
            d = ResourceHolder.getSharedInstance()
                    .getDrawable(104613960);
            break;
        }
        d.setBounds(progressBar.getProgressDrawable().getBounds());
        progressBar.setProgressDrawable(d);
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Key 161 carries the count and key 162 carries 1 when there is at least one task, 0
        // otherwise.
        final int hasItems = this.getCount() > 0 ? 1 : 0;
        Message2 msg = Message2.obtain();
        msg.put(161, Integer.valueOf(getCount()));
        msg.put(162, Integer.valueOf(hasItems));
        handler.handleMessage(572, msg, null);
        msg.recycle();
    }
}
