/*
 * Forwards a click on a menu item view to its listener along with the item's data, then refreshes
 * the tips state. The click is ignored when either the listener or the data is null.
 */
package com.ucweb.ui.view;

import android.view.View;

final class MenuItemViewClickListener implements View.OnClickListener {

    final MenuItemView menuItemView;

    MenuItemViewClickListener(MenuItemView menuItemView) {
        this.menuItemView = menuItemView;
    }

    @Override
    public void onClick(View v) {
        if (menuItemView.listener != null && menuItemView.data != null) {
        	menuItemView.listener.onItemClick(menuItemView.data);
            menuItemView.updateTipsState();
        }
    }

}
