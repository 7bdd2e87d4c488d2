/*
 * Toggles a menu switch on click. It flips the stored checked flag, copies it to the switch
 * button, then reports the new value together with the item data. Clicks do nothing when the
 * listener or the data is null.
 */
package com.ucweb.ui.view;

import android.view.View;

final class MenuItemSwitchClickListener implements View.OnClickListener {

    final MenuItemSwitch menuItemSwitch;
    MenuItemSwitchClickListener(MenuItemSwitch menuItemSwitch) {
        this.menuItemSwitch = menuItemSwitch;
    }
    @Override
    public void onClick(View v) {
        if (menuItemSwitch.listener != null && menuItemSwitch.data != null) {
            menuItemSwitch.checked = !menuItemSwitch.checked;
            menuItemSwitch.switchButton.setChecked(menuItemSwitch.checked);
            menuItemSwitch.listener.onCheckedChanged(menuItemSwitch.data, menuItemSwitch.checked);
        }
    }
}
