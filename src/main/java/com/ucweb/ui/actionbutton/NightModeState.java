/*
 * Selects the button while the night_mode config flag is true, then shows item 0 for true and item
 * 1 for false; enabled is left unchanged.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.prefs.ConfigManager;

public final class NightModeState extends OptionState
{
    public NightModeState() {
        super();
    }
    
    @Override
    public final void updateEnabled() {
        boolean enabled = ConfigManager.getInstance().getBoolean("night_mode");
        host.setSelected(enabled);
        updateOption();
    }

    @Override
    public final void updateOption() {
        boolean nightModel = ConfigManager.getInstance().getBoolean("night_mode");
        host.setCurrentOption(nightModel ? 0 : 1);
    }
}
