/*
 * List adapter for the main menu that renders each MenuItemData as one of two row views chosen by
 * its type field, reusing a recycled row only when it has the matching class. Rows of type 0 get
 * the menu's itemListener and rows of type 1 its switchCheckedListener, wired once when the row is
 * created. setItems replaces the whole list and redraws.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.message.MessageHandler;
import com.ucweb.model.item.MenuItemData;
import com.ucweb.ui.view.MenuItemSwitch;
import com.ucweb.ui.view.MenuItemView;
import com.ucweb.ui.view.SafeBaseAdapter;

import java.util.List;

final class MainMenuAdapter extends SafeBaseAdapter {
    final MainMenu menu;
    private Context context;
    private MessageHandler config;
    private List<MenuItemData> items;
    
    public MainMenuAdapter(MainMenu menu, Context context, MessageHandler config){
    	super();
    	this.menu = menu;
    	this.context = context;
    	this.config = config;
    }

    public final void setItems(List<MenuItemData> items){
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list, the state before setItems, reads as an empty menu.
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
     public final int getItemViewType(int position) {
	     return items.get(position).type;
     }
     
     @Override
     public final int getViewTypeCount() {
         // Must cover both row types, 0 and 1, that getItemViewType returns.
         return 2;
     }

	@Override 
	public final View getView(int position, View convertView, ViewGroup parent) {
		switch(items.get(position).type) {
			case 0:
			{
				// The instanceof check rejects a recycled row of the other class; the click
				// listener is attached only here, so recycled rows keep the one they already have.
				if(convertView == null || !(convertView instanceof MenuItemView)) {
					convertView = new MenuItemView(context, config);
					((MenuItemView)convertView).setOnMenuItemClickedListener(menu.itemListener);
				}
				((MenuItemView)convertView).setData(items.get(position));
			}
			break;
			case 1:
			{
				if(convertView == null || !(convertView instanceof MenuItemSwitch)) {
					convertView = new MenuItemSwitch(context);
					((MenuItemSwitch)convertView).setOnMenuItemClickedListener(menu.switchCheckedListener);
				}
				((MenuItemSwitch)convertView).setData(items.get(position));
			}
			break;
		}
			
		return convertView;
	}
	
	/**
	 * refresh and reload both only notify observers, which makes attached list views rebind every
	 * visible row.
	 */
	public final void refresh(){
		notifyDataSetChanged();
	}
	
	public final void reload(){
		notifyDataSetChanged();
	}
    
}
