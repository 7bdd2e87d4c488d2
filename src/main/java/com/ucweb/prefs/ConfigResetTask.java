/*
 * Clears the ConfigManager singleton and its custom store, so the next getInstance call builds a
 * fresh one.
 */
package com.ucweb.prefs;

import com.ucweb.base.Task;

final class ConfigResetTask extends Task
{
    @Override
    public final boolean execute()
    {
        ConfigManager.instance = null;
        ConfigManager.customStore = null;

        return true;
    }
}
