/*
 * Keeps the button on item 0 and enables it only while TabManager's current int property 11 is
 * non-negative and flag 8 is clear.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;

public final class BackState extends OptionState
{
    public BackState() {
        super();
    }
    
    @Override
    public final void updateEnabled() {
        int current = TabManager.getInstance().getCurrentIntProperty(11);
        boolean enabled = (current >= 0 && !TabManager.getInstance().isFlagSet(8));
        host.setEnabled(enabled);
    }

    @Override
    public final void updateOption() {
        host.setCurrentOption(0);
    }
}
