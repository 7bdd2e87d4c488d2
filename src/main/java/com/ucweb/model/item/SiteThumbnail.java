/*
 * Holds a site's title, url, host, thumbnail bitmap and size, plus a label and a note that are set
 * after construction.
 */
package com.ucweb.model.item;

import android.graphics.Bitmap;

public final class SiteThumbnail {
    private String title;
    private String url;
    private String host;
    private Bitmap bitmap;
    /**
     * Null until setLabel is called; getLabel returns it as set.
     */
    private String label;
    private String note;
    private int width;
    private int height;

    /**
     * Width and height are taken as given and are not derived from the bitmap.
     */
    public SiteThumbnail(String title, String url, String host, Bitmap bitmap, int width, int height) {
        this.title = title;
        this.url = url;
        this.host = host;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getLabel() {
        return label;
    }

    public final String getWeight() {
        return getLabel();
    }
}
