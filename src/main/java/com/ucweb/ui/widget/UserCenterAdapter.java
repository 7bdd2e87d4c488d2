/*
 * Adapts a list of UserCenterEntry items into UserCenterEntryView rows for the personal-center
 * widget. Positions serve as ids, and each entry's enabled flag decides whether its row is
 * clickable. setItems replaces the list without calling notifyDataSetChanged.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

final class UserCenterAdapter extends BaseAdapter {

    private List<UserCenterEntry> items;
    final UserPersonalCenterWidget widget;

    private UserCenterAdapter(UserPersonalCenterWidget upcw) {
        widget = upcw;
    }

    UserCenterAdapter(UserPersonalCenterWidget upcw, byte marker) {
        this(upcw);
    }

    @Override
    public final boolean isEnabled(int position) {
        return items.get(position).enabled;
    }

    public final void setItems(List<UserCenterEntry> items) {
        this.items = items;
    }
    
    @Override
    public final int getCount() {
        // Before setItems the list is null, so the adapter reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        UserCenterEntryView entryView = (UserCenterEntryView)convertView;
        if(entryView == null) {
            entryView = new UserCenterEntryView(widget, widget.getContext());
        }
        
        entryView.setEntry(items.get(position));
        return entryView;
    }

}
