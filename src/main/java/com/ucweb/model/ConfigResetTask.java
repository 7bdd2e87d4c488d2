/*
 * Task that clears both the ConfigStore singleton and its override backend, so the next
 * getInstance builds a native-backed store.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class ConfigResetTask extends Task {
    @Override
    public boolean execute() {
        ConfigStore.instance = null;
        ConfigStore.backend = null;
        return true;
    }
} // ConfigResetTask
