/*
 * Always shows item 0; enables the button only while TabManager's int property 18 (flag 9 set) or
 * 17 (flag 9 clear) is above 1.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;

public final class ZoomOutState extends OptionState
{
    public ZoomOutState() {
        super();
    }
    
    @Override
    public final void updateEnabled() {
        TabManager tabManager = TabManager.getInstance();
        host.setEnabled(tabManager.getCurrentIntProperty(tabManager.isFlagSet(9) ? 18 : 17) > 1);
    }

    @Override
    public final void updateOption() {
        host.setCurrentOption(0);
    }
}
