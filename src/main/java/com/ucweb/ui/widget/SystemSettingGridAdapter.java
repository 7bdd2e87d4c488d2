/*
 * Adapter that turns the options of the setting item the grid view currently holds into one grid
 * cell per option. It marks as selected the option whose key equals the item's value. Count and
 * entries are read straight from gridView.item on each call, so the adapter reflects whatever item
 * the grid holds at that moment. A null item gives an empty grid.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.FeatureOption;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.SafeBaseAdapter;

final class SystemSettingGridAdapter extends SafeBaseAdapter {
    private Context context;
    private String filterKey;
    private MessageHandler resourceManager;

    final SystemSettingGridView gridView;

    public SystemSettingGridAdapter(SystemSettingGridView gridView, Context context,
                                    MessageHandler resourceManager) {
        this.gridView = gridView;
        this.context = context;
        this.resourceManager = resourceManager;
    }

    /**
     * Stores the key and asks the grid to rebind its visible cells.
     */
    public final void setFilter(String key) {
        this.filterKey = key;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        if (gridView.item == null) {
            return 0;
        } else {
            return gridView.item.options.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        if (gridView.item == null) {
            return null;
        } else {
            // Only positions below getCount are valid; the list throws for any other index.
            return gridView.item.options.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so they are not stable if the option list changes.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the cell the grid passes back; otherwise builds a new one tied to this grid.
        SystemSettingGridItemView item = (SystemSettingGridItemView) convertView;
        if (item == null) {
            item = new SystemSettingGridItemView(gridView, this.context);
        }
        // Runs on every bind so the cell size follows the grid's current column width and item
        // height.
        item.updateLayout();
        item.bindItem(gridView.item.options.get(position));
        FeatureOption option = gridView.item.options.get(position);
        // The option whose key equals the current value shows the check icon. setSelected also
        // reapplies the theme, after bindItem has set the label it needs.
        item.setSelected(gridView.item.value.equals(option.key));
        Theme res = ResourceHolder.getSharedInstance();
        // The theme is applied a second time only when the shared theme reports that this view is
        // out of date.
        if (res.needsRefresh(item)) {
            item.applyTheme();
        }
        return item;
    }
}
