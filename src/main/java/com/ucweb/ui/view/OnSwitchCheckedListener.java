package com.ucweb.ui.view;

import com.ucweb.model.item.MenuItemData;

/**
 * the on switch checked listener.
 */
public interface OnSwitchCheckedListener {

    /**
     * checked is the switch's new state after the toggle.
     */
    void onCheckedChanged(MenuItemData data, boolean checked);

}
