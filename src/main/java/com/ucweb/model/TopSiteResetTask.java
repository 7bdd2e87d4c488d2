/*
 * Reset task that clears the TopSiteStore singleton, so the next access rebuilds it.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class TopSiteResetTask extends Task {

    @Override
    public final boolean run() {
        TopSiteStore.instance = null;
        return true;
    }
}
