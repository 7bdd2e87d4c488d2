/*
 * Adapts a WebView back/forward history entry to Labeled, reporting the entry's URL as its name.
 */
package com.ucweb.web.android.view;

import android.webkit.WebHistoryItem;

import com.ucweb.web.Labeled;

public final class HistoryItemWrapper extends Labeled {
    private WebHistoryItem historyItem = null;

    public HistoryItemWrapper(WebHistoryItem mHistoryItem) {
        this.historyItem = mHistoryItem;
    }

    @Override
    public final String getName() {
        return this.historyItem.getUrl();
    }
}
