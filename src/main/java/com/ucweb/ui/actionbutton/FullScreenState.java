/*
 * Always shows item 0; updateEnabled decides from TabManager properties whether the button can be
 * used.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;

public final class FullScreenState extends OptionState {
    @Override
    public final void updateEnabled() {
        TabManager tabManager = TabManager.getInstance();
        int currentIntProperty = tabManager.getCurrentIntProperty(11);
        // Enabled when property 11 is non-negative and either property 18 (flag 9 set) or 17 (flag
        // 9 clear) is above 1, or bool property 8 for that property-11 value is false. For
        // example, 11 = 2, flag 9 clear, 17 = 1 and a true bool gives disabled.
        boolean enabled = currentIntProperty >= 0 && ((tabManager.isFlagSet(9) ? tabManager.getCurrentIntProperty(18) : tabManager.getCurrentIntProperty(17)) > 1 || !tabManager.getBoolProperty(8, currentIntProperty));
        host.setEnabled(enabled);
    }

    @Override
    public final void updateOption() {
        host.setCurrentOption(0);
    }
    
    public FullScreenState() {
        super();
    }
}
