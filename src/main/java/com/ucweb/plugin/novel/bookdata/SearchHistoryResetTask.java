/*
 * When performed, clears the SearchHistory singleton so the next getInstance creates and registers
 * a new one.
 */
package com.ucweb.plugin.novel.bookdata;

import com.ucweb.base.Task;

final class SearchHistoryResetTask extends Task {
    @Override
    public final boolean perform() {
        SearchHistory.instance = null;
        return true;
    }
}
