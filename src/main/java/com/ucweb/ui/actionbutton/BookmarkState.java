/*
 * Enables the button while TabManager flag 6 or 29 is set. Shows item 1 only when current int
 * property 27 equals -2 and flags 8 and 28 are both clear, else item 0.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;

public final class BookmarkState extends OptionState
{
    @Override
    public final void updateEnabled() {
        boolean enabled = TabManager.getInstance().isFlagSet(6) || TabManager.getInstance().isFlagSet(29);
        host.setEnabled(enabled);
        updateOption();
    }

    @Override
    public final void updateOption() {
        boolean option = (-2 == TabManager.getInstance().getCurrentIntProperty(27) && !TabManager.getInstance().isFlagSet(8) && !TabManager.getInstance().isFlagSet(28)) ? true : false;
        host.setCurrentOption(option ? 1 : 0);
    }
}
