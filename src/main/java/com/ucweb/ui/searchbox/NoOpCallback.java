/*
 * Releasable whose release does nothing; the content view registers one with the search engine
 * store.
 */
package com.ucweb.ui.searchbox;

import com.ucweb.model.Releasable;

final class NoOpCallback implements Releasable {
    final SearchContentView contentView;

    NoOpCallback(SearchContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void release() {
        // 无实现
    }
}
