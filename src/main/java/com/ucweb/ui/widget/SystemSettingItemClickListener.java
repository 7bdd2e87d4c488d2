/*
 * Runs when an option cell in the setting grid is tapped. It writes that option's key into the
 * grid's item as its value, reports the change to the grid's listener as message 335, and
 * refreshes the adapter so the check mark moves. The message carries the position (219), option
 * label (220), item name (222), the item itself (221) and the new value (223).
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.base.Message2;
import com.ucweb.model.FeatureOption;

final class SystemSettingItemClickListener implements AdapterView.OnItemClickListener {

    final SystemSettingGridView gridView;

    SystemSettingItemClickListener(SystemSettingGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        FeatureOption item = (FeatureOption) this.gridView.adapter.getItem(position);
        if (item != null) {
            this.gridView.item.value = item.key;

            Message2 msg = Message2.obtain()
            .put(219, Integer.valueOf(position))
            .put(220, item.label)
            .put(222, this.gridView.item.name)
            .put(221, this.gridView.item);
            // The value is typed by valueType: 2 parses it as int, 5 as double, and anything else
            // sends the string. For example, key "3" with type 2 sends Integer 3. A non-numeric
            // key with type 2 or 5 throws NumberFormatException after the value was already
            // stored.
            switch (this.gridView.item.valueType) {
                case 2:
                    msg.put(223, Integer.valueOf(Integer.parseInt(this.gridView.item.value)));
                    break;
                case 5:
                    msg.put(223, Double.valueOf(Double.parseDouble(this.gridView.item.value)));
                    break;
                default:
                    msg.put(223, this.gridView.item.value);
                    break;
            }
            this.gridView.listener.handleMessage(335, msg, null);
            msg.recycle();
            // Runs after the listener so the grid redraws with the new value as selected.
            this.gridView.adapter.notifyDataSetChanged();
        }
    }
}
