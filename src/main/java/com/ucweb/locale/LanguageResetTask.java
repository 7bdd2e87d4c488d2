/*
 * Task that clears the cached LanguageManager singleton when run, then returns true.
 */
package com.ucweb.locale;

import com.ucweb.base.Task;

final class LanguageResetTask extends Task {
    @Override
    public final boolean execute() {
        LanguageManager.instance = null;
        return true;
    }
}
