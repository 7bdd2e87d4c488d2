/*
 * Reset task that clears the PageHistoryStore singleton so it can be recreated later.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class PageHistoryResetTask extends Task {

    @Override
    public final boolean run() {
        PageHistoryStore.instance = null;
        return true;
    }
}
