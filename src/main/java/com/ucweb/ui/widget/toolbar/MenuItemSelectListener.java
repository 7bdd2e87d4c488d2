/*
 * Callback that receives a menu item view when it is tapped.
 */
package com.ucweb.ui.widget.toolbar;

public interface MenuItemSelectListener {
    void onItemTapped(MenuItemView itemView);
}
