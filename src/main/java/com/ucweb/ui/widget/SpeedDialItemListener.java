/*
 * Callback that SpeedDialItemClickListener invokes with the tile selected in edit mode.
 */
package com.ucweb.ui.widget;

public interface SpeedDialItemListener {
    void onItemSelected(SpeedDialWidget$SpeedDialItemView speedDialItemView);
}
