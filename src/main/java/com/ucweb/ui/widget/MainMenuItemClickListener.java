/*
 * Menu item click handler that maps the item's id to a command id through the menu's table and
 * sends that command with an empty message.
 */
package com.ucweb.ui.widget;

import com.ucweb.base.Message2;
import com.ucweb.model.item.MenuItemData;
import com.ucweb.ui.view.ItemListener;

final class MainMenuItemClickListener implements ItemListener {
    final MainMenu menu;

    MainMenuItemClickListener(MainMenu mainmenu) {
        menu = mainmenu;
    }

    @Override
    public final void onItemClick(MenuItemData menuitemdata) {
        Message2 message2 = Message2.obtain();
        Integer integer = (Integer) menu.commandIds.get(menuitemdata.id);
        // Items without a mapped command are ignored, but the message that was obtained is still
        // recycled.
        if (integer != null) {
            menu.messageHandler.handleMessage(integer.intValue(), message2, null);
        }
        message2.recycle();
    }
}
