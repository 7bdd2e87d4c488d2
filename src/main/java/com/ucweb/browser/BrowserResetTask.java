/*
 * Task that sets the DefaultBrowserManager singleton to null when TaskRunner executes it.
 */
package com.ucweb.browser;

import com.ucweb.base.Task;

final class BrowserResetTask extends Task {

    @Override
    public final boolean execute() {
        DefaultBrowserManager.instance = null;
        return true;
    }
}
