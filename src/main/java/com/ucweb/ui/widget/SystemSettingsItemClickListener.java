/*
 * Dispatches taps in the system settings list, by the tapped item's displayType, to one of four
 * static SystemSettingsList actions. Afterwards, a row that is a WidgetContainerWithTips is told
 * to refresh its tips.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.model.FeatureItem;

final class SystemSettingsItemClickListener implements AdapterView.OnItemClickListener {
    final SystemSettingsList settingsList;

    SystemSettingsItemClickListener(SystemSettingsList settingsList) {
        this.settingsList = settingsList;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        FeatureItem item = (FeatureItem) adapterView.getAdapter().getItem(position);
        if (item != null) {
            // Type 1 toggles, 0/5/7 run the item's action, 2 sends a click notice, and 4/6 open a
            // sub page. Other types do nothing here but still reach the tips refresh below.
            switch (item.displayType) {
                case 1:
                    SystemSettingsList.toggleItem(this.settingsList, item);
                    break;
                case 0:
                case 5:
                case 7:
                    SystemSettingsList.handleItemAction(this.settingsList, item);
                    break;
                case 2:
                    SystemSettingsList.notifyItemClicked(this.settingsList, item);
                    break;
                case 4:
                case 6:
                    SystemSettingsList.openSubPage(this.settingsList, item);
                    break;
                default:
            }
            // Runs for every non-null item, whichever branch was taken.
            if (itemView != null && itemView instanceof WidgetContainerWithTips) {
                ((WidgetContainerWithTips) itemView).notifyTipsChanged();
            }
        }
    }
}
