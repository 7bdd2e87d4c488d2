/*
 * A task whose release step clears ThumbnailCache's singleton and returns true.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class ThumbnailCacheResetTask extends Task {
    @Override
    public final boolean release() {
        ThumbnailCache.instance = null;
        return true;
    }
}
