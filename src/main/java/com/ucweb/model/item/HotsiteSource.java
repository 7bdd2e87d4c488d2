/*
 * Represents a hot-site entry as a suggestion source with weight 0.
 */
package com.ucweb.model.item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class HotsiteSource extends Source {
    private String url;
    private String title;
    private byte[] iconBytes;

    /**
     * A null url or title becomes "", so getUrl and getTitle never return null and Source.hashCode
     * can always use the url.
     */
    public HotsiteSource(String url, String title) {
        this.url = url == null ? "" : url;
        this.title = title == null ? "" : title;
        iconBytes = null;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final SourceType getSourceType() {
        return SourceType.SOURCE_TYPE_HOTSITE;
    }

    @Override
    public final int getWeight() {
        return 0;
    }

    @Override
    public final Bitmap getIcon() {
        // When bytes are present they are decoded anew on every call; with no bytes the result is
        // null.
        return iconBytes == null ? null : BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
    }
}
