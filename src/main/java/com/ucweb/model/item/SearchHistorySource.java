/*
 * Represents a past search query as a suggestion source: the query is the title, the url is always
 * empty, the weight is 0 and there is no icon.
 */
package com.ucweb.model.item;

import android.graphics.Bitmap;

public final class SearchHistorySource extends Source {
    private String query = null;

    public SearchHistorySource(String query) {
        this.query = query;
    }

    @Override
    public final SourceType getSourceType() {
        return SourceType.SOURCE_TYPE_SEARCH_HISTORY;
    }

    @Override
    public final int getWeight() {
        return 0;
    }

    /**
     * Because Source equality goes by the url hash, all these instances compare equal to each
     * other.
     */
    @Override
    public final String getUrl() {
        return "";
    }

    @Override
    public final String getTitle() {
        return query;
    }

    @Override
    public final Bitmap getIcon() {
        return null;
    }
}
