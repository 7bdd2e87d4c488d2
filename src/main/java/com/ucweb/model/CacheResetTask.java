/*
 * Task that calls a static PageRegistry method and always reports success.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class CacheResetTask extends Task {

    @Override
    public final boolean run() {
    	PageRegistry.access$000();
        return true;
    }
}
