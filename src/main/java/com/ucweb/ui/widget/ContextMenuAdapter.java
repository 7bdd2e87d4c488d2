/*
 * Supplies ContextMenuItemView rows for a list of ContextMenuItem entries, using list positions as
 * item ids. setItems swaps in the whole list and notifies observers so the list redraws. getView
 * reuses a passed-in row when there is one, binds the entry at that position, and applies the
 * current theme when registration with the shared ResourceHolder reports true.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.view.SafeBaseAdapter;

import java.util.ArrayList;
import java.util.List;

final class ContextMenuAdapter extends SafeBaseAdapter {

    final UcContextMenu menu;
    private Context context = null;
    private List<ContextMenuItem> items = null;

     public ContextMenuAdapter(UcContextMenu m, Context c) {
        menu = m;
        context = c;
        items = new ArrayList<ContextMenuItem>();
    } 
    
    public final void setItems(List<ContextMenuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    } 

    @Override
    public final int getCount() {
        return this.items.size();
    } 

    @Override   
    public final Object getItem(int position) {
        return this.items.get(position);
    } 

    @Override
    public final long getItemId(int position) {
        return position;
    } 

    @Override  
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any recycled view was created by this adapter.
        ContextMenuItemView item = (ContextMenuItemView) convertView;
        if (item == null) {
            item = new ContextMenuItemView(menu, this.context);
        } 
        
        item.bind(this.items.get(position));

        // The theme is applied here only when register returns true, not on every rebind.
        if (ResourceHolder.getSharedInstance().register(item)) {
            item.onThemeChanged();
        }

        return item;
    } 
}
