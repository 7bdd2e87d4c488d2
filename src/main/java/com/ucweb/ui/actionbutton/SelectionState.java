/*
 * Selects the button and shows item 1 while TabManager flag 9 is set, otherwise deselects it and
 * shows item 0; clicks keep the default OptionState behavior.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;

public final class SelectionState extends OptionState
{
    @Override
    public final void updateEnabled() {
        boolean flagSet = TabManager.getInstance().isFlagSet(9);
        host.setSelected(flagSet);
        updateOption();
    }

    @Override
    public final void updateOption() {
        host.setCurrentOption(TabManager.getInstance().isFlagSet(9) ? 1 : 0);
    }
    
    @Override
    public final void dispatchClick() {
        super.dispatchClick();
    }
    
    public SelectionState() {
        super();
    }
}
