/*
 * Enables the button while TabManager flag 7 is set; shows item 1 when flag 25 is set and flag 8
 * is clear, else item 0. updateEnabled also refreshes the item.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;

public final class RefreshState extends OptionState
{
    @Override
    public final void updateEnabled() {
        boolean flagSet = TabManager.getInstance().isFlagSet(7);
        host.setEnabled(flagSet);
        updateOption();
    }

    @Override
    public final void updateOption() {
        boolean option = (TabManager.getInstance().isFlagSet(25) && !TabManager.getInstance().isFlagSet(8)) ? true : false;
        host.setCurrentOption(option ? 1 : 0);
    }
}
