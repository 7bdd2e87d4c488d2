/*
 * When performed, drops the NovelDataManager singleton and with it the chapter cache.
 */
package com.ucweb.plugin.novel.bookdata;

import com.ucweb.base.Task;

final class ManagerResetTask extends Task {
    @Override
    public final boolean perform() {
        NovelDataManager.instance = null;
        return true;
    }
}
