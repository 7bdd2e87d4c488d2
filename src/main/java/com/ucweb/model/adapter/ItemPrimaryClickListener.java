/*
 * Handles taps on a video download row's thumbnail. In mode 2 it toggles the checkbox and the task
 * id in the adapter's shared selectedIds, then reports whether every row is now selected. In mode
 * 1 it takes the preview branch (messages 576 then 686) when getExtra is 1 and the reason is not
 * 1003, the same test that shows the row's preview label. Otherwise it dispatches a message chosen
 * by state field 14 and sub-state field 21.
 */
package com.ucweb.model.adapter;

import android.view.View;

import com.ucweb.base.Message2;

final class ItemPrimaryClickListener implements View.OnClickListener {
    final VideoDownloadItemView holder;

    ItemPrimaryClickListener(VideoDownloadItemView itemView) {
        holder = itemView;
    }

    @Override
    public final void onClick(View v) {
        Message2 msg = null;
        switch (holder.owner.mode) {
        case 2:
            // The checkbox is not clickable itself, so this listener flips it and keeps
            // selectedIds in step.
            if (holder.selectCheckBox.isChecked()) {
                holder.selectCheckBox.setChecked(false);
                // Boxing the id selects List.remove(Object), which removes by value rather than by
                // index.
                holder.owner.selectedIds.remove(Integer.valueOf(holder.item.getTaskId()));
            } else {
                holder.selectCheckBox.setChecked(true);
                holder.owner.selectedIds.add(Integer.valueOf(holder.item.getTaskId()));
            }
            msg = Message2.obtain();
            // Key 49 is true only when the selection size equals getCount, for example 3 of 3
            // rows.
            msg.put(49, Boolean.valueOf(holder.owner.selectedIds.size() == holder.owner.getCount()));
            holder.owner.handler.handleMessage(577, msg, null);
            msg.recycle();
            break;
        case 1:
            if (holder.item.getExtra() == 1
                    && holder.item.getReason() != 1003) {
                msg = Message2.obtain();
                msg.put(159, Integer.valueOf(0));
                msg.put(160, holder.item);
                holder.owner.handler.handleMessage(576, msg, null);
                holder.owner.handler.handleMessage(686, null, null);
                msg.recycle();
            } else {
                msg = Message2.obtain();
                msg.put(252, Integer.valueOf(holder.item.getTaskId()));
                // A missing state defaults to 1004, which reaches the default branch and sends
                // message 448.
                switch (holder.item.getIntOr(14, 1004)) {
                case 1000:
                case 1001:
                case 1005:
                    // For states 1000, 1001 and 1005, a field 21 value of -1 or -2 sends 450 and
                    // any other value sends 446. These branches recycle the message and return on
                    // their own.
                    switch (this.holder.item.getIntOr(21, 0)) {
                    case -2:
                    case -1:
                        holder.owner.handler.handleMessage(450, msg, null);
                        msg.recycle();
                        return;
                    default:
                        holder.owner.handler.handleMessage(446, msg, null);
                        msg.recycle();
                        return;
                    }
                case 1002:
                    holder.owner.handler.handleMessage(447, msg, null);
                    break;
                case 1003: {
                    // State 1003 sends the whole item under key 160, alongside the task id under
                    // 252, with key 159 set to 0.
                    msg.put(159, Integer.valueOf(0));
                    msg.put(160, holder.item);
                    holder.owner.handler.handleMessage(576, msg, null);
                    break;
                }
                default:
                    holder.owner.handler.handleMessage(448, msg, null);
                    break;
                }
                msg.recycle();
            }
        // The mode 1 branch falls through to here, and nothing further runs.
        default:
            break;
        }
    }
}
