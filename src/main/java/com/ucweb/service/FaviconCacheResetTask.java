/*
 * Task whose reset drops the FaviconCache singleton so the next getInstance makes a new one. Its
 * release empties the listeners and recycles the cached bitmaps of the current instance.
 */
package com.ucweb.service;

import com.ucweb.base.Task;

final class FaviconCacheResetTask extends Task {
    
    @Override
    public final boolean reset() {
        FaviconCache.instance = null;
        return true;
    }
    
    @Override
    public final boolean release() {
        if (null != FaviconCache.instance) {
            FaviconCache.instance.listeners.clear();
            FaviconCache.instance.memoryCache.recycleAll();
        }
        return false;
    }

}
