/*
 * When performed, clears the NovelServiceProxy singleton so the next getInstance builds it again
 * and registers a new reset task.
 */
package com.ucweb.plugin.novel.bookdata;

import com.ucweb.base.Task;

final class ServiceResetTask extends Task {
    @Override
    public final boolean perform() {
        NovelServiceProxy.instance = null;
        return true;
    }
}
