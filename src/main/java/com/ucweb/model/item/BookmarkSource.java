/*
 * Represents a bookmark as a suggestion source with a fixed weight of 1 and the icon it was given.
 */
package com.ucweb.model.item;

import android.graphics.Bitmap;

public final class BookmarkSource extends Source {
    private String title = null;
    private String url = null;
    private Bitmap icon = null;

    /**
     * The url argument lands in the field named title and is returned by getUrl; the title
     * argument is returned by getTitle.
     */
    public BookmarkSource(String url, String title, Bitmap icon) {
        this.title = url;
        this.url = title;
        this.icon = icon;
    }

    @Override
    public final String getUrl() {
        return title;
    }

    @Override
    public final String getTitle() {
        return url;
    }

    @Override
    public final SourceType getSourceType() {
        return SourceType.SOURCE_TYPE_BOOKMARK;
    }

    @Override
    public final int getWeight() {
        return 1;
    }

    @Override
    public final Bitmap getIcon() {
        return icon;
    }
}
