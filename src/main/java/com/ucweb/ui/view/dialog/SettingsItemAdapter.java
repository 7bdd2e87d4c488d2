/*
 * Feeds the options of a settings popup to a list, one radio-style row per FeatureOption, and
 * shows as checked the row whose key equals the selected value. setItems replaces both the list
 * and the selection and triggers a redraw. getView recycles rows that the popup created and binds
 * each one again.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ucweb.locale.LanguageManager;
import com.ucweb.model.FeatureOption;
import com.ucweb.theme.ResourceHolder;

import java.util.List;

final class SettingsItemAdapter extends BaseAdapter {
    private Context context;
    private String selectedValue;
    private List<FeatureOption> items;
    final SettingsPopupView popup;

    public SettingsItemAdapter(SettingsPopupView popupView, Context context) {
        super();
        this.popup = popupView;
        
        this.context = context;
    }

    public final void setItems(List<FeatureOption> items, String selectedValue) {
        this.items = items;
        this.selectedValue = selectedValue;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list means no rows, so getCount returns 0 until setItems is called.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SettingsPopupView.RadioItem view = (SettingsPopupView.RadioItem)convertView;
        if(view == null) {
            view = this.popup.createItemView(this.context);
            // Horizontal padding is set only when a row is first created; recycled rows keep it.
            view.setPadding(SettingsPopupView.itemPadding, 0, SettingsPopupView.itemPadding, 0);
        }

        view.setItemData(this.items.get(position));
        view.setChecked(this.selectedValue.equals(this.items.get(position).key));
        // Theme and language are applied again only when their helpers report the row out of date,
        // so a recycled row that is already current is not restyled.
        if(ResourceHolder.getSharedInstance().needsThemeUpdate(view)) {
            view.applyTheme();
        }
        if(LanguageManager.updateViewTag(view)) {
            view.refresh();
        }
        return view;
    }
    
    public final void notifyChanged() {
    	notifyDataSetChanged();
    }
    
    public final void notifyCheckedChanged() {
    	notifyDataSetChanged();
    }
}
