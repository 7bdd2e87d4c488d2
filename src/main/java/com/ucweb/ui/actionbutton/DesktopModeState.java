/*
 * Shows item 1 while TabManager flag 4 is set, else item 0, and enables the button only while flag
 * 8 is clear; updateEnabled refreshes the item first.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;

public final class DesktopModeState extends OptionState
{
    public DesktopModeState() {
        super();
    }
    
    @Override
    public final void updateEnabled() {
        updateOption();
        host.setEnabled(!TabManager.getInstance().isFlagSet(8));
    }

    @Override
    public final void updateOption() {
        int option = TabManager.getInstance().isFlagSet(4) ? 1 : 0;
        host.setCurrentOption(option);
    }
}
