/*
 * Applies the tapped option to the popup's config, making the option key the new config.value. It
 * then sends a message describing the choice to the popup's handler twice: first as command 335,
 * then, with the popup's selectedValue added under key 179, as command 334.
 */
package com.ucweb.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.base.Message2;
import com.ucweb.model.FeatureOption;

final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    final SettingsPopupView popup;

    SettingsItemClickListener(SettingsPopupView popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FeatureOption option = (FeatureOption)((SettingsPopupView)this.popup).listView.getAdapter().getItem(position);
        if(option != null) {
            ((SettingsPopupView)this.popup).config.value = option.key;
            Message2 params = Message2.obtain().put(219, position).put(220, option.label).put(222, ((SettingsPopupView)this.popup).config.name).put(221, this.popup.config);
            // Key 223 carries the new value, typed by config.valueType. Type 2 parses it as an
            // int, type 5 as a double, and any other type passes the string. For example, key "3"
            // with type 2 becomes Integer 3, and a non-numeric key throws NumberFormatException.
            switch(((SettingsPopupView)this.popup).config.valueType) {
            case 2: {
                params.put(223, Integer.parseInt(((SettingsPopupView)this.popup).config.value));
                break;
            }
            case 5: {
                params.put(223, Double.parseDouble(((SettingsPopupView)this.popup).config.value));
                break;
            }
            default: {
                params.put(223, ((SettingsPopupView)this.popup).config.value);
                break;
            }
            }
            ((SettingsPopupView)this.popup).handler.handleMessage(335, params, null);
            params.put(179, this.popup.selectedValue);
            ((SettingsPopupView)this.popup).handler.handleMessage(334, params, null);
        }
    }
}
