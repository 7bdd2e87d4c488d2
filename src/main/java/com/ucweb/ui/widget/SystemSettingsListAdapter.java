/*
 * Adapter for the system settings list. setFilter loads the feature items for a key from the
 * feature store, and getView inflates a fresh row for each position. A row is either a switch row
 * (displayType 1) or a popup-style row whose icon and selected-value text depend on displayType.
 * The list stays empty until setFilter runs. getItemViewType returns displayType directly, so
 * every displayType has to stay within 0..7 to fit getViewTypeCount of 8.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.FeatureItem;
import com.ucweb.model.FeatureStore;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.ui.view.SettinsSwitchButton;

import java.util.List;

final class SystemSettingsListAdapter extends SafeBaseAdapter {
    private Context context;
    private String filterKey;
    private List<FeatureItem> items;
    private MessageHandler resourceManager;

    public SystemSettingsListAdapter(Context context, MessageHandler resourceManager) {
        this.context = context;
        this.resourceManager = resourceManager;
    }

    /**
     * Re-queries the store on every call, so calling it again is how the data is reloaded. The key
     * is kept for the switch-color check in getView.
     */
    public final void setFilter(String key) {
        this.filterKey = key;
        this.items = FeatureStore.getInstance().getFeatures(this.filterKey);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list, before setFilter or when the store returns none, counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Called only for positions below getCount, so items is non-null here.
        FeatureItem item = this.items.get(position);
        return item.displayType;
    }

    @Override
    public final int getViewTypeCount() {
        // Eight view types cover displayType values 0 to 7; Android requires each getItemViewType
        // result to be below this count.
        return 8;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a new row.
        View itemView = null;
        FeatureItem item = this.items.get(position);
        if (item == null) {
            return null;
        }

        switch (item.displayType) {
            case 1:
                itemView = LayoutInflater.from(this.context)
                .inflate(R.layout.system_settings_item_switch, null);
                itemView.findViewById(R.id.item_container)
                .setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(62271476));
                TextView textView = (TextView) itemView
                        .findViewById(R.id.sys_settings_menu_item_switch_text);
                // item.key is both the resource key and the fallback label.
                textView.setText(ResourceStore.getInstance().getString(item.key, item.key));
                textView.setTextColor(ResourceHolder.getSharedInstance().getColor(-1429801169));
                SettinsSwitchButton btn = (SettinsSwitchButton) itemView.findViewById(R.id.sys_settings_menu_item_switch_switch);
                // This is the same entry as item, fetched again by position.
                FeatureItem _item = this.items.get(position);
                // The theme-colored switch is turned off only when the filter is
                // "acceleration_plan", compared ignoring case.
                btn.setThemeColorEnable(!"acceleration_plan".equalsIgnoreCase(this.filterKey));
                // The switch itself takes no taps, so a tap reaches the list row, where
                // SystemSettingsItemClickListener handles type 1 by toggling.
                btn.setClickable(false);
                // Shows item.enabled as it was at bind time; a later toggle appears only after the
                // row is rebuilt.
                btn.setChecked(_item.enabled);
                // Edits the inflated view's existing layout params in place to set the switch
                // width.
                btn.getLayoutParams().width = SystemSettingsList.sectionSpacing;
                break;
            default:
                // Every other displayType, including unknown ones, uses the popup row layout.
                itemView = LayoutInflater.from(this.context).inflate(R.layout.system_settings_item_popup, null);
                itemView.findViewById(R.id.item_container).setBackgroundDrawable(
                        ResourceHolder.getSharedInstance().getDrawable(62271476));
                TextView text = (TextView) itemView.findViewById(R.id.sys_settings_menu_item_main_text);
                text.setText(ResourceStore.getInstance().getString(item.key, item.key));
                text.setTextColor(ResourceHolder.getSharedInstance().getColor(-1429801169));
                TextView descText = (TextView) itemView.findViewById(R.id.sys_settings_menu_item_desc_text);
                descText.setTextColor(ResourceHolder.getSharedInstance().getColor(-547666838));
                // The description line is always hidden in this adapter.
                descText.setVisibility(View.GONE);
                TextView selectText = (TextView) itemView.findViewById(R.id.sys_settings_menu_item_select_text);
                selectText.setTextColor(ResourceHolder.getSharedInstance().getColor(-547666838));
                ImageView imageView = (ImageView) itemView.findViewById(R.id.sys_settings_menu_item_img);
                // Types 0 and 5 show one icon and hide the value. Type 2 shows another icon plus
                // the label of the current option. Types 4 and 6 share a third icon, and 6 also
                // shows the option label. Type 7 shows the raw value text. Unknown types keep the
                // layout's default icon and a visible select text.
                switch (item.displayType) {
                    case 0:
                    case 5:
                        imageView.setBackgroundDrawable(ResourceHolder.getSharedInstance().getSizedDrawable(755247525, -1, -1));
                        selectText.setVisibility(View.GONE);
                        break;
                    case 2:
                        imageView.setBackgroundDrawable(ResourceHolder.getSharedInstance().getSizedDrawable(543105093, -1, -1));
                        // Maps the stored value to its option label, then looks that label up as a
                        // string resource with itself as the fallback.
                        String key = item.getLabelForKey(item.value);
                        selectText.setText(ResourceStore.getInstance().getString(key, key));
                        break;
                    case 4:
                        imageView.setBackgroundDrawable(ResourceHolder.getSharedInstance().getSizedDrawable(757324807, -1, -1));
                        selectText.setVisibility(View.GONE);
                        break;
                    case 6:
                        imageView.setBackgroundDrawable(ResourceHolder.getSharedInstance().getSizedDrawable(757324807, -1, -1));
                        String key2 = item.getLabelForKey(item.value);
                        selectText.setText(ResourceStore.getInstance().getString(key2, key2));
                        break;
                    case 7:
                        imageView.setBackgroundDrawable(ResourceHolder.getSharedInstance().getSizedDrawable(755247525, -1, -1));
                        selectText.setText(item.value);
                        break;
                }
                break;
        }

        return itemView;
    }

    /**
     * Only rebinds the existing items; it does not query the store again.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Same as refresh. setFilter is the method that fetches fresh items.
     */
    public final void reload() {
        notifyDataSetChanged();
    }
}
