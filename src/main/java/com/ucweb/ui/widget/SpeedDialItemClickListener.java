/*
 * Forwards a tile click to the item listener as a selection, but only in edit mode, only for tiles
 * whose itemType is not 2, and only when a listener is set.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class SpeedDialItemClickListener implements View.OnClickListener {
    final SpeedDialWidget$SpeedDialItemView itemView;

    SpeedDialItemClickListener(SpeedDialWidget$SpeedDialItemView speedDialItemView) {
        this.itemView = speedDialItemView;
    }

    @Override
    public final void onClick(View view) {
        if (this.itemView.itemType != 2 && this.itemView.editMode && this.itemView.listener != null) {
            this.itemView.listener.onItemSelected(this.itemView);
        }
    }
}
