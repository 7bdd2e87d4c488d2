/*
 * Menu switch handler that maps the item's id to a command id and sends that command with the new
 * checked state under key 223.
 */
package com.ucweb.ui.widget;

import com.ucweb.base.Message2;
import com.ucweb.model.item.MenuItemData;
import com.ucweb.ui.view.OnSwitchCheckedListener;

final class MainMenuItemToggleListener implements OnSwitchCheckedListener {
    final MainMenu menu;

    MainMenuItemToggleListener(MainMenu mainmenu) {
        menu = mainmenu;
    }

    @Override
    public final void onCheckedChanged(MenuItemData menuitemdata, boolean flag) {
        Message2 message2 = Message2.obtain();
        message2.put(223, Boolean.valueOf(flag));
        Integer integer = (Integer) menu.commandIds.get(menuitemdata.id);
        // Items without a mapped command send nothing, and the message is recycled either way.
        if (integer != null) {
            menu.messageHandler.handleMessage(integer.intValue(), message2, null);
        }
        message2.recycle();
    }
}
