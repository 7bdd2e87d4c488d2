/*
 * Callback that receives the menu item data of a clicked item.
 */
package com.ucweb.ui.view;

import com.ucweb.model.item.MenuItemData;

public interface ItemListener {
    void onItemClick(MenuItemData itemData);
}
