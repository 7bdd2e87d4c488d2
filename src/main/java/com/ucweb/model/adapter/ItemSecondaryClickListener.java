/*
 * Handles taps on the whole video download row, using the same two modes as the thumbnail handler
 * but without the preview branch. In mode 1 every tap sends a message chosen by state field 14,
 * with the task id under key 252. In mode 2 the tap toggles the row's checkbox and selectedIds,
 * then reports whether all rows are selected.
 */
package com.ucweb.model.adapter;

import android.view.View;

import com.ucweb.base.Message2;

final class ItemSecondaryClickListener implements View.OnClickListener {
    final VideoDownloadItemView holder;

    ItemSecondaryClickListener(VideoDownloadItemView itemView) {
        holder = itemView;
    }

    @Override
    public final void onClick(View v) {
        Message2 msg1 = null;
        switch (holder.owner.mode) {
        case 1:
            Message2 msg = Message2.obtain();
            msg.put(252, Integer.valueOf(holder.item.getTaskId()));
            // A missing state defaults to 1004 and goes to the default branch, which sends 448.
            switch (holder.item.getIntOr(14, 1004)) {
            case 1000:
            case 1001:
            case 1005:
                // Sub-state field 21 of -1 or -2 sends 450, and any other value sends 446. Both
                // recycle and return before the shared recycle below.
                switch (holder.item.getIntOr(21, 0)) {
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
            case 1003:
                // For state 1003 the item itself travels under key 160, with key 159 set to 0.
                msg.put(159, Integer.valueOf(0));
                msg.put(160, holder.item);
                holder.owner.handler.handleMessage(576, msg, null);
                break;
            default:
                holder.owner.handler.handleMessage(448, msg, null);
                break;
            }
            msg.recycle();
            break;
        case 2:
            if (holder.selectCheckBox.isChecked()) {
                holder.selectCheckBox.setChecked(false);
                // The boxed id makes this a remove-by-value.
                holder.owner.selectedIds.remove(Integer.valueOf(holder.item.getTaskId()));
            } else {
                holder.selectCheckBox.setChecked(true);
                holder.owner.selectedIds.add(Integer.valueOf(holder.item.getTaskId()));
            }
            msg1 = Message2.obtain();
            // This is the same all-selected test the thumbnail handler uses: true only when the
            // selection size equals the adapter's count.
            msg1.put(49, Boolean.valueOf(holder.owner.selectedIds.size() == holder.owner.getCount()));
            holder.owner.handler.handleMessage(577, msg1, null);
            msg1.recycle();
            break;
        default:
            break;
        }
    }
}
